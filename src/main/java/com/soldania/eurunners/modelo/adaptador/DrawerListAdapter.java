package com.soldania.eurunners.modelo.adaptador;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.UsoComun;
import com.soldania.eurunners.fragment.DrawerItem;

import java.util.List;

/**
 * Renders navigation drawer entries. Each getView inflates drawer_list_item and sets the entry's
 * icon. Four menu ids get a dark gray background, and otherwise the entry whose id equals
 * presionado gets the selected colour. The row view's id is set to the item's id.
 */
public class DrawerListAdapter extends ArrayAdapter<DrawerItem>
{
	/**
	 * This default is replaced by the constructor argument.
	 */
	int presionado=UsoComun.MENU_NOTICIAS;
	boolean motivateButtonOnOff=false;
	List<DrawerItem> listaObj;
	public DrawerListAdapter(Context context,List<DrawerItem> objects,int presionado)
	{
		super(context, 0, objects);
		listaObj=objects;
		this.presionado=presionado;
	}
	
	public int getCount()
	{
		// The list passed to the constructor is the same one handed to the superclass, so this
		// count matches what getItem indexes.
		return listaObj.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.drawer_list_item, null);
		
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		
		final DrawerItem item = getItem(position);
		icon.setImageResource(item.getIconId());
			
		// these drawer entries always get a dark background
		if (listaObj.get(position).getId() == UsoComun.MENU_CONSEJOS || 
			listaObj.get(position).getId() == UsoComun.MENU_FRASES || 
			listaObj.get(position).getId() == UsoComun.MENU_PLANES_ENTRENAMIENTO || 
			listaObj.get(position).getId() == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO)
		{			
			v.setBackgroundColor(android.graphics.Color.DKGRAY);
		}else			
		{ 
			if(presionado==listaObj.get(position).getId())
			{
				v.setBackgroundColor(parent.getContext().getResources().getColor(R.color.item_seleccionado));
			}
		}		
		v.setId(listaObj.get(position).getId());
		
		return v;
	}
	
	private int getItemIds(int position)
	{
		return 1;
	}
}
