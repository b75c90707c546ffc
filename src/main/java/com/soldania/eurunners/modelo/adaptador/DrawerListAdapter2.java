/*
 * Builds the navigation drawer's icon rows and highlights the row for the screen currently open.
 * The constructor fixes the item list once from the pressed menu code. The motivate group's two
 * sub-items appear only when that group or one of its sub-items is pressed. The plans group's four
 * sub-items appear only when plans or one of its sub-items is pressed. getView draws one row per
 * list entry, picks its background from the same pressed code, and exposes the entry's menu code
 * as the row's view id.
 */
package com.soldania.eurunners.modelo.adaptador;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.UsoComun;
import com.soldania.eurunners.fragment.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class DrawerListAdapter2 extends BaseAdapter {

	/**
	 * Menu code of the screen now shown; the constructor always overwrites this default with its
	 * argument.
	 */
	int presionado = UsoComun.MENU_NOTICIAS;
	LayoutInflater inflater;
	/**
	 * Rows in display order, built in the constructor and not changed by this class afterwards, so
	 * getCount and getView positions index straight into it.
	 */
	List<DrawerItem> listaObj;

	public DrawerListAdapter2(Context context, int press) {

		presionado = press;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		listaObj = new ArrayList<DrawerItem>();

		listaObj.add(new DrawerItem(UsoComun.MENU_NOTICIAS, R.drawable.ic_eurunner_menu_noticia));
		listaObj.add(new DrawerItem(UsoComun.MENU_CALENDARIO, R.drawable.ic_eurunner_menu_calendario));
		listaObj.add(new DrawerItem(UsoComun.MENU_MOVISTAR, R.drawable.ic_eurunner_menu_icono_movistar2));
		listaObj.add(new DrawerItem(UsoComun.MENU_MOTIVATE, R.drawable.ic_eurunner_menu_icono_motivate));
		
		// Example: press == MENU_FRASES gives noticias, calendario, movistar, motivate, consejos,
		// frases, then the rest, so sub-items sit right after their parent.
		if(press == UsoComun.MENU_MOTIVATE || press == UsoComun.MENU_CONSEJOS || press == UsoComun.MENU_FRASES){
			listaObj.add(new DrawerItem(UsoComun.MENU_CONSEJOS, R.drawable.ic_eurunner_menu_icono_consejo));
			listaObj.add(new DrawerItem(UsoComun.MENU_FRASES, R.drawable.ic_eurunner_menu_icono_frase));			
		}		
		listaObj.add(new DrawerItem(UsoComun.MENU_DIRECTORIO, R.drawable.ic_eurunner_menu_directorio));
		listaObj.add(new DrawerItem(UsoComun.MENU_42k, R.drawable.ic_eurunner_menu_km));
		listaObj.add(new DrawerItem(UsoComun.MENU_RESULTADO, R.drawable.ic_eurunner_menu_resultado));

		listaObj.add(new DrawerItem(UsoComun.MENU_PLANES, R.drawable.ic_eurunner_menu_planes));
		// The list holds 8 base rows, plus 2 when the motivate group is open or 4 when the plans
		// group is open.
		if(press == UsoComun.MENU_PLANES || press == UsoComun.MENU_PLANES_ENTRENAMIENTO
				|| press == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO || press == UsoComun.MENU_ROUTES
				|| press == UsoComun.MENU_PRUEBA){
			listaObj.add(new DrawerItem(UsoComun.MENU_PLANES_ENTRENAMIENTO, R.drawable.ic_eurunner_menu_planes_heart));
			listaObj.add(new DrawerItem(UsoComun.MENU_PRUEBA, R.drawable.ic_eurunner_menu_estadisticas));
			listaObj.add(new DrawerItem(UsoComun.MENU_ROUTES, R.drawable.ic_eurunner_menu_routes));
			listaObj.add(new DrawerItem(UsoComun.MENU_CALENDARIO_ENTRENAMIENTO, R.drawable.ic_eurunner_menu_diario_entrena));			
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
		// A new row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's own background before the colour rules below.
		View vi = inflater.inflate(R.layout.drawer_list_item, null);
		int colorSeleccionado = vi.getResources().getColor(R.color.item_seleccionado);

		ImageView icon= (ImageView) vi.findViewById(R.id.icon);
		icon.setImageResource(listaObj.get(position).getIconId());
		
		int itemId = listaObj.get(position).getId();
		// Sub-items are always drawn on a dark background
		if(itemId != UsoComun.MENU_FRASES && itemId != UsoComun.MENU_CONSEJOS
				&& itemId != UsoComun.MENU_PLANES_ENTRENAMIENTO
				&& itemId != UsoComun.MENU_CALENDARIO_ENTRENAMIENTO && itemId != UsoComun.MENU_PRUEBA
				&& itemId != UsoComun.MENU_ROUTES){
			// A top-level row gets the selected colour only when it is the pressed screen itself;
			// other top-level rows keep the layout default.
			if(presionado == listaObj.get(position).getId()){
				vi.setBackgroundColor(colorSeleccionado);
			}
		}else{
			vi.setBackgroundColor(Color.DKGRAY);			
		}
		// A pressed sub-item lights up its parent instead. MENU_FRASES or MENU_CONSEJOS highlights
		// the motivate row, while the sub-item row stays dark gray because the branch above always
		// paints sub-items gray.
		if(listaObj.get(position).getId() == UsoComun.MENU_MOTIVATE && presionado == UsoComun.MENU_FRASES){
			vi.setBackgroundColor(colorSeleccionado);
		}
		if(listaObj.get(position).getId() == UsoComun.MENU_MOTIVATE && presionado == UsoComun.MENU_CONSEJOS){
			vi.setBackgroundColor(colorSeleccionado);
		}
		// Only the training plans and training calendar codes highlight the plans row; MENU_PRUEBA
		// and MENU_ROUTES leave it at the default.
		if(listaObj.get(position).getId() == UsoComun.MENU_PLANES && presionado == UsoComun.MENU_PLANES_ENTRENAMIENTO){
			vi.setBackgroundColor(colorSeleccionado);
		}
		if(listaObj.get(position).getId() == UsoComun.MENU_PLANES && presionado == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO){
			vi.setBackgroundColor(colorSeleccionado);
		}
		// The menu code becomes the view's id, so code holding the clicked View can tell the entry
		// from it; getItem and getItemId here return null and 0.
		vi.setId(listaObj.get(position).getId());
		return vi;
	}
}
