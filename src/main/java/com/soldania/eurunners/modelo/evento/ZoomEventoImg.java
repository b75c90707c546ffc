package com.soldania.eurunners.modelo.evento;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ZoomEventoImg {
	private ImageView img;
	private Matrix matrix = new Matrix();
	private float scale = 1f;
	public  ScaleGestureDetector SGD;
	private Context ctx;
	public ZoomEventoImg(ImageView im,Context ctx){
		this.img=im;
		//pasa el contexto
		SGD = new ScaleGestureDetector(ctx, new ScaleListener());
		this.ctx=ctx;
		
	}
	public void setEventoListener(){
		SGD = new ScaleGestureDetector(this.ctx,new ScaleListener());
	}
	/**
	 * The caller must forward touch events here; returning true consumes each one so the detector
	 * receives the whole gesture.
	 */
	public boolean onTouchEvent(MotionEvent ev) {

        // Delegar el evento al detector
        SGD.onTouchEvent(ev);
        return true;
    }
	//listener de escala para el image view
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
        	// Scale accumulates across gestures and is clamped to 0.1..5, e.g. 4.0 × 1.5 = 6.0 is
        	// stored as 5.0.
        	scale *= detector.getScaleFactor();

            // no menor a 0.1f ni mayor a 5f, en caso de ser mayor o menor le de el valor fijo
            scale = Math.max(0.1f, Math.min(scale, 5.0f));
            // Scales about the top-left corner; takes effect only when the ImageView uses
            // ScaleType.MATRIX.
            matrix.setScale(scale, scale);
            img.setImageMatrix(matrix);
            return true;
        }

    }
}
