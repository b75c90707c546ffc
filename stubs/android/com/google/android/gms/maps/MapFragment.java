/*
 * Stand-in for Google Play services' maps (com.google.android.gms.maps.MapFragment): only the
 * members this app calls. It has no tiles: its view is a plain View that draws the camera centre
 * and the polylines, projected (Web Mercator, 256 dp per world at zoom 0) around the centre.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Google's MapFragment, whose getMapAsync throws when called off the main thread, this one
 * runs or queues the callback from any thread. Its map view handles no touch events, so the map
 * cannot be panned or zoomed by gestures as the real one can.
 */
public class MapFragment extends Fragment {

	private MapView mapView;
	private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();

	public static MapFragment newInstance() {
		return new MapFragment();
	}

	/**
	 * Runs callback with the map now if the view exists, else as soon as it is created.
	 */
	public void getMapAsync(OnMapReadyCallback callback) {
		if (mapView != null) {
			callback.onMapReady(mapView.map);
		} else {
			pending.add(callback);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mapView = new MapView(inflater.getContext());
		return mapView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		for (OnMapReadyCallback callback : pending) {
			callback.onMapReady(mapView.map);
		}
		pending.clear();
	}

	private static class MapView extends View {

		final GoogleMap map = new GoogleMap(this);
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		MapView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(0xffe8e4dc);
			float density = getResources().getDisplayMetrics().density;
			double worldSize = 256 * density * Math.pow(2, map.zoom);
			double centreX = projectX(map.target, worldSize);
			double centreY = projectY(map.target, worldSize);
			float halfWidth = getWidth() / 2f;
			float halfHeight = getHeight() / 2f;

			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			for (PolylineOptions line : map.polylines) {
				paint.setColor(line.getColor());
				paint.setStrokeWidth(line.getWidth());
				List<LatLng> points = line.getPoints();
				for (int i = 0; i < points.size() - 1; i++) {
					LatLng a = points.get(i);
					LatLng b = points.get(i + 1);
					canvas.drawLine(
							(float) (projectX(a, worldSize) - centreX) + halfWidth,
							(float) (projectY(a, worldSize) - centreY) + halfHeight,
							(float) (projectX(b, worldSize) - centreX) + halfWidth,
							(float) (projectY(b, worldSize) - centreY) + halfHeight,
							paint);
				}
			}

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff4285f4);
			canvas.drawCircle(halfWidth, halfHeight, 4 * density, paint);
		}

		private static double projectX(LatLng point, double worldSize) {
			return (point.longitude + 180) / 360 * worldSize;
		}

		private static double projectY(LatLng point, double worldSize) {
			double sinLat = Math.sin(Math.toRadians(point.latitude));
			return (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
		}
	}
}
