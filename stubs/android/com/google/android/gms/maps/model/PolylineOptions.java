/*
 * Stand-in for Google Play services' maps (com.google.android.gms.maps.model.PolylineOptions):
 * only the members this app calls, plus the getters the stand-in map view draws from.
 */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PolylineOptions {

	private final List<LatLng> points = new ArrayList<LatLng>();
	private float width = 10;
	private int color = Color.BLACK;
	private boolean geodesic;

	public PolylineOptions add(LatLng... points) {
		Collections.addAll(this.points, points);
		return this;
	}

	/** Line width in screen pixels. */
	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	/** ARGB colour. */
	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	/** Kept only; the stand-in view draws straight segments. */
	public PolylineOptions geodesic(boolean geodesic) {
		this.geodesic = geodesic;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}
}
