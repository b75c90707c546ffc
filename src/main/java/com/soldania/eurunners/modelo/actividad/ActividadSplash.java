package com.soldania.eurunners.modelo.actividad;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBarActivity;

import com.soldania.eurunners.R;

/**
 * Splash screen that opens ActividadMain and then removes itself.
 */
public class ActividadSplash extends ActionBarActivity {
	private boolean mostrarSpash = true;
	private CountDownTimer temporizador;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().hide();
		
		// A recreated splash has already been shown, so it hands over at once.
		if (savedInstanceState != null)
			mostrarSpash = savedInstanceState.getBoolean("mostrarSplash");

		if (mostrarSpash) {

			setContentView(R.layout.activity_inicio);

			// Runs for 2000 ms in total with a tick every 1000 ms. onTick is empty, so only
			// onFinish matters.
			temporizador = new CountDownTimer(2000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {

					comenzar();

				}
			}.start();

		} else {
			comenzar();
		}
	}

	public void comenzar() {
		Intent intento = new Intent(ActividadSplash.this,
				ActividadMain.class);
		startActivity(intento);
		// Finishing removes the splash from the back stack, so Back from the main screen does not
		// return here.
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read in onCreate.
		outState.putBoolean("mostrarSplash", false);
	}

	// A splash that goes away before its timer ends opens nothing.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (temporizador != null)
			temporizador.cancel();
	}
}
