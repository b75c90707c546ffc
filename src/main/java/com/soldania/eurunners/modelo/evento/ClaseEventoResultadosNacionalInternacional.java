package com.soldania.eurunners.modelo.evento;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.UsoComun;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.RestBee2;

/**
 * Same two-button pattern, but a click only requests results and never restyles the buttons.
 */
public class ClaseEventoResultadosNacionalInternacional implements View.OnClickListener {
	//instancia para trabajar con el adapter
		private RestBee2 restBee;	
		private Activity actividad;
	    Button bNacional,
		    bInterNacional;
	    public ClaseEventoResultadosNacionalInternacional(Button n,Button i,Activity act,String NI){
		//toma los componentes del layout
	    	this.bNacional=n;
	    	this.bInterNacional=i;
	    	//adiciona los eventos al hacer click
	    	this.bNacional.setOnClickListener(this);
	    	this.bInterNacional.setOnClickListener(this);
	    	//le adiciona un id a cada boton
	    	this.bNacional.setId(1);
	    	this.bInterNacional.setId(2);
	    	this.actividad=act;
	    	//las opciones para cambiar de color, recibe el color de la preferencia
	    	setColor(NI);
			// Read once here; ActividadMain.restBee2 must be set before construction or clicks
			// throw NullPointerException.
			restBee=ActividadMain.restBee2;
	    }
		@Override
		public void onClick(View v) {
			if(v.getId()==1){
				restBee.getResultNacional();
		
			}else if(v.getId()==2){
				restBee.getResultInterNacional();
			}
		}
		/*
		 * Resalta el boton de la opcion recibida y pone en gris el otro
		 */
		public void setColor(String NI){
			
			// Only the exact strings "Nacional" and "Internacional" restyle; anything else leaves
			// both buttons as they were, and null throws.
			if(NI.equals(UsoComun.CARRERA_INTER_NACIONAL)){
				this.bNacional.setBackgroundColor(this.actividad.getResources().getColor(R.color.gris));
				this.bNacional.setTextColor(this.actividad.getResources().getColor(R.color.gris2));
				this.bInterNacional.setBackgroundDrawable(this.actividad.getResources().getDrawable(R.drawable.eurunner_fondo_boton));
				this.bInterNacional.setTextColor(Color.WHITE);
			}
			if(NI.equals(UsoComun.CARRERA_NACIONAL)){
				this.bInterNacional.setBackgroundColor(this.actividad.getResources().getColor(R.color.gris));
				this.bInterNacional.setTextColor(this.actividad.getResources().getColor(R.color.gris2));
				this.bNacional.setBackgroundDrawable(this.actividad.getResources().getDrawable(R.drawable.eurunner_fondo_boton));
				this.bNacional.setTextColor(Color.WHITE);	
			}
		}
}
