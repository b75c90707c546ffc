/*
 * Stand-in for Google Play services' maps (com.google.android.gms.maps.CameraUpdate): only what
 * this app uses. Holds the target and zoom that GoogleMap.moveCamera applies.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
