/*
 * Builds one row view for a region. It inflates the regions row layout, puts the region name into
 * textViewRegion and applies the DIN regular font through a Herramienta bound to the main
 * activity. A new view and holder are created on each getVista call.
 */
package com.soldania.eurunners.modelo.adaptador;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRegion;

public class AdaptadorListViewDirectorioClubesRegiones2{
			
	    /**
	     * Static, so the inflater from the most recent constructor call is shared by every
	     * instance.
	     */
	    private static LayoutInflater inflater=null;
	    private  BeanRegion.Data.Results data;	
	    private Herramienta herramienta;
	    public AdaptadorListViewDirectorioClubesRegiones2(LayoutInflater infla,BeanRegion.Data.Results bean) {
	        data = bean;
	        inflater = infla;	
	        herramienta= new Herramienta(ActividadMain.actividadMain);
	    }
	    
	    public View getVista() {
	        final ViewHolder holder= new ViewHolder();;
			
			View   vi =inflater.inflate(R.layout.listview_row_regiones, null);
			
			holder.region= (TextView)vi.findViewById(R.id.textViewRegion);
			
			vi.setTag(holder);							
			
			// Reads back the tag set just above, so vh2 is the same holder object.
			ViewHolder vh2=(ViewHolder) vi.getTag();

			vh2.region.setText(data.getName());
			
			herramienta.setFuenteDinRegular(vh2.region);	 

	        return vi;
	    }	    	    
    
	    public static class ViewHolder{
	    	
	    	TextView  region;	    	
	    }
}
