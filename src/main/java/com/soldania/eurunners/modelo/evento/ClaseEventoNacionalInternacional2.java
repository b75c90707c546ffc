/*
 * Turns a pair of buttons into a toggle between national and international race lists. The
 * constructor registers this object as the click listener for both buttons and gives them ids 1
 * and 2. It then applies the starting highlight from the option string and takes the shared REST
 * client from ActividadMain. A click restyles both buttons, asks that client for a new race list
 * of the chosen kind, and records the choice in ActividadMain.carreraNacional.
 */
package com.soldania.eurunners.modelo.evento;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.UsoComun;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.RestBee2;

public class ClaseEventoNacionalInternacional2 implements View.OnClickListener {
	private RestBee2 restBee;
	private Activity actividad;
	Button bNacional,
	bInterNacional;
	public ClaseEventoNacionalInternacional2(Button n,Button i,Activity act,String NI){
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
		//instancia para trabajar con el adapter
		restBee=ActividadMain.restBee2;;
	}
	public void onClick(View v) {
		if(v.getId()==1){
			this.bNacional.setBackgroundColor(Color.WHITE);
			this.bNacional.setTextColor(Color.BLACK);
			this.bInterNacional.setBackgroundColor(Color.LTGRAY);
			this.bInterNacional.setTextColor(Color.BLACK);
			
			// The list is requested first and the flag is set afterwards, in the same order as the
			// international branch below.
			restBee.getRaces(UsoComun.CARRERA_NACIONAL,UsoComun.RETRIEVE_LISTA_NUEVA);
			ActividadMain.carreraNacional=true;
		}else if(v.getId()==2){
			this.bInterNacional.setBackgroundColor(Color.WHITE);
			this.bInterNacional.setTextColor(Color.BLACK);
			this.bNacional.setBackgroundColor(Color.LTGRAY);
			this.bNacional.setTextColor(Color.BLACK);
			
			restBee.getRaces(UsoComun.CARRERA_INTER_NACIONAL,UsoComun.RETRIEVE_LISTA_NUEVA);
			ActividadMain.carreraNacional=false;
		}
	}
	/*
	 * Resalta el boton de la opcion recibida y pone en gris el otro
	 */
	public void setColor(String NI){
		
		// When NI matches neither constant, both checks fail and the buttons keep their layout
		// styling; a null NI throws NullPointerException.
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
