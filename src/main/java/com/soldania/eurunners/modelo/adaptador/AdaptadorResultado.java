/*
 * Builds one row view that shows a race string in the regions row layout with the DIN regular
 * font, inflating a new view on each getVista call.
 */
package com.soldania.eurunners.modelo.adaptador;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.modelo.actividad.ActividadMain;

public class AdaptadorResultado{
			
	    /**
	     * Static, so each constructor call replaces the inflater shared by every instance.
	     */
	    private static LayoutInflater inflater=null;
	    private  String race;	
	    private Herramienta herramienta;

        public AdaptadorResultado(LayoutInflater infla,String race) {
			        this.race = race;
			        inflater = infla;	
			        herramienta= new Herramienta(ActividadMain.actividadMain);
			    }
	    
        public View getVista() {
			
			View vi =  inflater.inflate(R.layout.listview_row_regiones, null);
				TextView region= (TextView)vi.findViewById(R.id.textViewRegion);
		
	    	region.setText(race);
			herramienta.setFuenteDinRegular(region);
           
            return vi;
	    }	    
}
