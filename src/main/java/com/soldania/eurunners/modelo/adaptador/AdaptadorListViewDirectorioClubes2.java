/*
 * Builds one row view for a runner club. It inflates the shared regions row layout, writes the
 * club name into textViewRegion and sets the DIN regular font through a Herramienta bound to the
 * main activity. Each getVista call inflates a new view; the holder is attached as the tag, but
 * only its region field is filled.
 */
package com.soldania.eurunners.modelo.adaptador;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRunnerClub;

public class AdaptadorListViewDirectorioClubes2{
			
	    /**
	     * Static, so each constructor call replaces the inflater used by all instances.
	     */
	    private static LayoutInflater inflater=null;
	    private  BeanRunnerClub.Data.RunnerClubs data;	
	    private Herramienta herramienta;
	    public AdaptadorListViewDirectorioClubes2(LayoutInflater infla,BeanRunnerClub.Data.RunnerClubs bean) {
	        data = bean;
	        inflater = infla;	
	        herramienta= new Herramienta(ActividadMain.actividadMain);
	    }
	    
	    public View getVista() {
		 
			ViewHolder holder= new ViewHolder();;
			
			View vi =  inflater.inflate(R.layout.listview_row_regiones, null);
				holder.region= (TextView)vi.findViewById(R.id.textViewRegion);
				vi.setTag(holder);							

			holder.region.setText(data.getName());
			
			herramienta.setFuenteDinRegular(holder.region);
			
			return vi;
	    }	    
    
	    public static class ViewHolder{	    	
	    	LinearLayout l2;
	    	TextView  TextViewDescripcionSeccion,TextViewDescripcionSeccion2,region;	    	
	    }
}
