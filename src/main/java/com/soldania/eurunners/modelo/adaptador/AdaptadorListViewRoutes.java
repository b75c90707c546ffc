/*
 * Builds one row view for a route. It inflates the regions row layout, shows the route's location
 * in textViewRegion and sets the DIN regular font through a Herramienta bound to the main
 * activity. A new view and holder are made on each getVista call.
 */
package com.soldania.eurunners.modelo.adaptador;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRoute;

public class AdaptadorListViewRoutes{
			
	    /**
	     * Static, so the most recent constructor call's inflater is used by every instance.
	     */
	    private static LayoutInflater inflater=null;
	    private  BeanRoute.Data.Results data;	
	    private Herramienta herramienta;
	    public AdaptadorListViewRoutes(LayoutInflater infla,BeanRoute.Data.Results bean) {
	        data = bean;
	        inflater = infla;	
	        herramienta= new Herramienta(ActividadMain.actividadMain);
	    }
	    
	    public View getVista() {
	       
			ViewHolder holder= new ViewHolder();;
			
			View vi =  inflater.inflate(R.layout.listview_row_regiones, null);
				holder.region= (TextView)vi.findViewById(R.id.textViewRegion);
				vi.setTag(holder);	  
			ViewHolder vh2=(ViewHolder) vi.getTag();
			vh2.region.setText(data.getLocation());
			
			herramienta.setFuenteDinRegular(vh2.region);	 
			
			return vi;
	    }	    
    
	    public static class ViewHolder{	    	
	    	TextView  region;	    	
	    }
}
