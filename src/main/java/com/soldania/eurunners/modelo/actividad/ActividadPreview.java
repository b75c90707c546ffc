package com.soldania.eurunners.modelo.actividad;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.soldania.eurunners.R;

/**
 * Lets the user pinch-zoom the image in imageViewDetalleRace. The zoom is kept between 0.1x and
 * 5x.
 */
public class ActividadPreview extends Activity {
	
	// View image 
	
    private ImageView img;
    // Scale factor
    private float scale = 1f;
    // ScaleGestureDetector
    private ScaleGestureDetector SGD;
    //Matrix
    private Matrix matrix = new Matrix();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actividad_preview);
		
		// Map
        img = (ImageView) findViewById(R.id.imageViewDetalleRace);
        //Touch
        SGD = new ScaleGestureDetector(this, new ScaleListener());
        // Writes "actividad" to standard output each time the screen is created.
        System.out.println("actividad");
		
	}
	
	// Detect Touch to image
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector keeps gesture state across events, so it must see every event. Returning
		// true consumes all touches that reach the activity.
		SGD.onTouchEvent(ev);
		return true;
	}
	
	// This is the ScaleGestureDetector
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		/**
		 * scale holds the running product because setScale replaces the matrix instead of adding
		 * to it. Example: 4.0 * 1.5 = 6.0, which is clamped to 5.0.
		 */
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Get the scale factor from the detector
			scale *= detector.getScaleFactor();
			// Prevent the image from going smaller (or larger) than desired
			scale = Math.max(0.1f, Math.min(scale, 5.0f));
			// Set the scale to our matrix
			matrix.setScale(scale, scale);
			// Apply the matrix
			img.setImageMatrix(matrix);
			// Indicate that we handled the touch
			return true;
		}
	}
	
	/**
	 * No menu is inflated, so the returned menu stays empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * BOTON
	 */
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
