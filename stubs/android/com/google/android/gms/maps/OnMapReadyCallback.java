/*
 * Stand-in for Google Play services' maps (com.google.android.gms.maps.OnMapReadyCallback): the
 * callback MapFragment.getMapAsync runs once the map's view exists.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

	public void onMapReady(GoogleMap map);
}
