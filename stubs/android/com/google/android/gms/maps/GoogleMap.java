/*
 * Stand-in for Google Play services' maps (com.google.android.gms.maps.GoogleMap): only the
 * members this app calls. It keeps the camera, the map type and the polylines, and has its
 * MapFragment's view redrawn when they change.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	LatLng target = new LatLng(0, 0);
	float zoom = 2;
	int mapType = MAP_TYPE_NORMAL;
	final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private final View view;

	GoogleMap(View view) {
		this.view = view;
	}

	public void moveCamera(CameraUpdate update) {
		target = update.target;
		zoom = update.zoom;
		view.invalidate();
	}

	public void setMapType(int type) {
		mapType = type;
		view.invalidate();
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
		view.invalidate();
	}
}
