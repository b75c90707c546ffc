/*
 * Inflates the push detail layout and sets its text view to a fixed literal greeting, with no push
 * data passed in.
 */
package com.soldania.eurunners.modelo.adaptador;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldania.eurunners.R;

public class DetallePush {
	
	LayoutInflater infla;
	
	public DetallePush(LayoutInflater infla){
		
		this.infla=infla;
	}
	    
	public View getVista(){
				
		View v=infla.inflate(R.layout.eurunner_detalle_push, null);
		
		TextView text=(TextView) v.findViewById(R.id.textViewDetallePush);
		
		text.setText("Hola mundo del push");
		return v;
	}
}
