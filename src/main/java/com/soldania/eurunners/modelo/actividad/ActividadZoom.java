package com.soldania.eurunners.modelo.actividad;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.soldania.eurunners.R;
import com.soldania.eurunners.modelo.thumb.DownloadImagenDetalle;
import com.soldania.eurunners.modelo.vista.TouchImageView;

/**
 * Full-screen image viewer that loads an image from a URL into a TouchImageView and scales it with
 * pinch gestures between 0.1x and 5x.
 */
public class ActividadZoom extends Activity {
	// Imagen
	private TouchImageView img;
	// factor de zoom
	private float scale = 1f;
	// ScaleGestureDetector
	private ScaleGestureDetector SGD;
	// Matrix
	private Matrix matrix = new Matrix();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the framework action bar, not the support one, because this class extends Activity.
		getActionBar().hide();
		setContentView(R.layout.actividad_zoom2);
		// Mapa

		img = (TouchImageView) findViewById(R.id.calendarButton);

		// Evento zoom
		SGD = new ScaleGestureDetector(this, new ScaleListener());
		// Callers must start this screen with extras containing "imagen". Without any extras,
		// getExtras() returns null and this line throws.
		String url = getIntent().getExtras().getString("imagen");
        // Gives the URL, the target view and this activity to DownloadImagenDetalle, then starts
        // it.
        new DownloadImagenDetalle(url,img,this).execute();
	}
	
	/**
	 * Replaces the detector, which drops any gesture in progress. The accumulated scale is kept.
	 */
	public void setEventoListener(){
		// Evento zoom
		SGD = new ScaleGestureDetector(this, new ScaleListener());
	}

	// Detecta el toque de a imagen
	public boolean onTouchEvent(MotionEvent ev) {
		SGD.onTouchEvent(ev);
		return true;
	}

	// zoom
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		/**
		 * Example: a scale of 0.2 times a factor of 0.4 gives 0.08, which is clamped up to 0.1.
		 */
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Factor de zoom
			scale *= detector.getScaleFactor();
			// Limitar el maximo y el minimo de zoom
			scale = Math.max(0.1f, Math.min(scale, 5.0f));
			// Se agrega el factor el matrix
			matrix.setScale(scale, scale);
			// Aplica a la imagen con la matrix
			img.setImageMatrix(matrix);
			return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Swallows this id without doing anything. Other ids go to the default handling.
		case R.id.linearLayout8:
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
