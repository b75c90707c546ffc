/*
 * Shows the activity_ivmovistar layout as a plain screen, with no other setup, state or input
 * handling.
 */
package com.soldania.eurunners.modelo.actividad;

import android.app.Activity;
import android.os.Bundle;

import com.soldania.eurunners.R;

public class MovistarActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ivmovistar);
		
	}

	

	
}
