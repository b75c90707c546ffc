package com.soldania.eurunners.modelo.adaptador;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.fragment.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer menu adapter whose rows depend on the pressed entry id given at construction, so a
 * group's sub-items are listed only while that group or one of its sub-items is pressed.
 */
public class DrawerListAdapter2 extends BaseAdapter {

	int presionado = 0;
	LayoutInflater inflater;
	List<DrawerItem> listaObj;

	public DrawerListAdapter2(Context context, int press) {

		presionado = press;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		listaObj = new ArrayList<DrawerItem>();

		listaObj.add(new DrawerItem(0, R.drawable.ic_eurunner_menu_noticia));
		listaObj.add(new DrawerItem(1, R.drawable.ic_eurunner_menu_calendario));
		listaObj.add(new DrawerItem(50, R.drawable.ic_eurunner_menu_icono_movistar2));
		listaObj.add(new DrawerItem(10, R.drawable.ic_eurunner_menu_icono_motivate));
		
		// Sub-items 2 and 3 sit right after group 10. Rows appear in the order they are added, so
		// any new entry must be inserted at its on-screen position.
		if(press == 10 || press == 2 || press == 3){
			listaObj.add(new DrawerItem(2, R.drawable.ic_eurunner_menu_icono_consejo));
			listaObj.add(new DrawerItem(3, R.drawable.ic_eurunner_menu_icono_frase));			
		}		
		listaObj.add(new DrawerItem(4, R.drawable.ic_eurunner_menu_directorio));
		listaObj.add(new DrawerItem(5, R.drawable.ic_eurunner_menu_km));
		listaObj.add(new DrawerItem(6, R.drawable.ic_eurunner_menu_resultado));

		listaObj.add(new DrawerItem(12, R.drawable.ic_eurunner_menu_planes));
		// Group 12 expands to 7, 1434343, 16 and 8 only while one of those ids or 12 itself is
		// pressed.
		if(press == 12 || press == 7 || press == 8 || press == 16 || press == 1434343){
			listaObj.add(new DrawerItem(7, R.drawable.ic_eurunner_menu_planes_heart));
			listaObj.add(new DrawerItem(1434343, R.drawable.ic_eurunner_menu_estadisticas));
			listaObj.add(new DrawerItem(16, R.drawable.ic_eurunner_menu_routes));
			listaObj.add(new DrawerItem(8, R.drawable.ic_eurunner_menu_diario_entrena));			
		}

	}

	@Override
	public int getCount() {
		return listaObj.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private int getItemIds(final int position) {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so nothing left on a reused view needs resetting.
		View vi = inflater.inflate(R.layout.drawer_list_item, null);
		int colorSeleccionado = vi.getResources().getColor(R.color.item_seleccionado);

		ImageView icon= (ImageView) vi.findViewById(R.id.icon);
		icon.setImageResource(listaObj.get(position).getIconId());
		
		int itemId = listaObj.get(position).getId();
		// Sub-items are always drawn on a dark background
		if(itemId != 3 && itemId != 2 && itemId != 7 && itemId != 8 && itemId != 1434343 && itemId != 16){
			if(presionado == listaObj.get(position).getId()){
				vi.setBackgroundColor(colorSeleccionado);
			}
		}else{
			vi.setBackgroundColor(Color.DKGRAY);			
		}
		// A pressed sub-item also highlights its parent row: 2 or 3 highlight 10, and 7 or 8
		// highlight 12.
		if(listaObj.get(position).getId() == 10 && presionado == 3){
			vi.setBackgroundColor(colorSeleccionado);
		}
		if(listaObj.get(position).getId() == 10 && presionado == 2){
			vi.setBackgroundColor(colorSeleccionado);
		}
		if(listaObj.get(position).getId() == 12 && presionado == 7){
			vi.setBackgroundColor(colorSeleccionado);
		}
		if(listaObj.get(position).getId() == 12 && presionado == 8){
			vi.setBackgroundColor(colorSeleccionado);
		}
		// getItem and getItemId return no data, so the row's view id is the only place the entry
		// id is kept.
		vi.setId(listaObj.get(position).getId());
		return vi;
	}
}
