/*
 * Builds one row view for a race. It formats the race date through Herramienta, splits the result
 * on commas into weekday, day and month, and writes those parts and the race name into the race
 * row layout with DIN bold and regular fonts. Each getView call inflates from the main activity's
 * inflater and creates a fresh holder.
 */
package com.soldania.eurunners.modelo.adaptador;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRaces;

import java.util.StringTokenizer;

public class AdaptadorListViewRace2Nuevo 

{  
 
    private BeanRaces.Data.Races data;    
    
    /**
     * Overwritten on every getView call, so these hold only the last row's date parts.
     */
    private String diaSemana,dia,mes;
    private Herramienta herramienta;
    public AdaptadorListViewRace2Nuevo(LayoutInflater infla,BeanRaces.Data.Races bean,int nacional)
    {
        data = bean;
        herramienta = new Herramienta(ActividadMain.actividadMain);        
   }
	    

	public View getView(){
		final ViewHolder holder;
		 
		// Inflates through the main activity's own inflater rather than the one passed to the
		// constructor.
		View vi = ActividadMain.actividadMain.getLayoutInflater().inflate(R.layout.listview_row_race, null);
		
		holder=new ViewHolder();
		
	    holder.TextViewCarreraFecha1=  (TextView) vi.findViewById(R.id.TextViewCarreraFecha);
		holder.TextViewCarreraDescripcion1 = (TextView)vi.findViewById(R.id.TextViewCarreraDescripcion1);
		
		holder.dia=(TextView) vi.findViewById(R.id.carreradia);
		holder.carreradiasemana=(TextView) vi.findViewById(R.id.carreradiasemana);
		holder.mes=(TextView) vi.findViewById(R.id.carreraMes);

	    vi.setTag(holder);
	    
		
		dia="";
		mes="";
		diaSemana="";
		
		// the formatted date comes as "weekday, day, month"
		StringTokenizer tokenize= new StringTokenizer(herramienta.getFechaRaces(data.getRace_date()),",");		
		 // Exactly three comma-separated parts are expected. With fewer, nextToken throws
		 // NoSuchElementException, which is not caught here. Any parts after the third are
		 // dropped.
		 diaSemana=tokenize.nextToken().trim();
		 dia=tokenize.nextToken().trim();
		 mes=tokenize.nextToken().trim();
		
			holder.dia.setText(dia);
			// The weekday and the month go through getPrimeraLetraMayuscula; the day number is
			// shown as is.
			holder.carreradiasemana.setText(herramienta.getPrimeraLetraMayuscula(diaSemana));
		    holder.mes.setText(herramienta.getPrimeraLetraMayuscula(mes));
		
		holder.TextViewCarreraDescripcion1.setText(herramienta.getPrimeraLetraMayuscula(data.getName()));
			
		herramienta.setFuenteDinRegular(holder.carreradiasemana);
		// The day and the race name are bold, while the weekday and the month use the regular
		// weight.
		herramienta.setFuenteDinBold(holder.dia);
		herramienta.setFuenteDinBold(holder.TextViewCarreraDescripcion1);
		herramienta.setFuenteDinRegular(holder.mes);
	
		return vi;
	    }
	    
	    static class ViewHolder{
	    	
	    	TextView  TextViewDescripcionSeccion,
	    			  TextViewCarreraFecha1,
	    			  TextViewCarreraDescripcion1,
	    			  carreradiasemana,
	    			  dia,
	    			  mes,
	    			  TextViewCarreraFecha2;
	    	LinearLayout linearLayoutBarraTitulo,linearLayoutBarraTitulo2Include;
	    	Button  botonNacionalInclude,
	    	        botonInterNacionalInclude;
	    }    
}
