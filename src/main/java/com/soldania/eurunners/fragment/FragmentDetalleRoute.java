/*
 * Builds the detail view for one route from the bean given to the constructor, and can draw the
 * route on a map. getVista inflates the route layout, applies fonts, writes each optional field
 * with a Spanish label or hides it when null, then starts the route image download. mapa is
 * independent of getVista: it places a new MapFragment into mapContainer of the main activity and,
 * once the map is ready, centres it and draws the route as connected segments. The class is not
 * itself a Fragment.
 */
package com.soldania.eurunners.fragment;

import android.app.FragmentManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRoute;
import com.soldania.eurunners.modelo.thumb.DownloadImagenDetalle;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FragmentDetalleRoute{

	private BeanRoute.Data.Results bean;
	private Herramienta herramienta;

	public FragmentDetalleRoute(BeanRoute.Data.Results b) {
		bean = b;
	}

	/**
	 * Inflates with no parent and attachToRoot false; each call creates a new Herramienta bound to
	 * the main activity.
	 */
	public View getVista(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.eurunner_detalle_route, null,false);

		herramienta = new Herramienta(ActividadMain.actividadMain);

		TextView textViewNameRoute = (TextView) rootView.findViewById(R.id.textViewNameRoute);
		TextView textViewState = (TextView) rootView.findViewById(R.id.textViewState);
		TextView textViewMunicipality = (TextView) rootView.findViewById(R.id.textViewMunicipality);
		TextView textViewEstimated_time = (TextView) rootView.findViewById(R.id.textViewEstimated_time);
		TextView textViewRoute_type = (TextView) rootView.findViewById(R.id.textViewRoute_type);
		TextView textViewDistance = (TextView) rootView.findViewById(R.id.textViewDistance);
		TextView textViewCalories = (TextView) rootView.findViewById(R.id.textViewCalories);
		TextView textViewAltimetry = (TextView) rootView.findViewById(R.id.textViewAltimetry);
		ImageView mapa = (ImageView) rootView.findViewById(R.id.mapa_image);

		herramienta.setFuenteDinBold(textViewNameRoute);
		herramienta.setFuenteDinRegular(textViewState);
		herramienta.setFuenteDinRegular(textViewMunicipality);
		herramienta.setFuenteDinRegular(textViewEstimated_time);
		herramienta.setFuenteDinRegular(textViewRoute_type);
		herramienta.setFuenteDinRegular(textViewDistance);
		herramienta.setFuenteDinRegular(textViewCalories);
		herramienta.setFuenteDinRegular(textViewAltimetry);

		// Location is written unconditionally. The fields below are hidden only when null, so an
		// empty string still shows its label alone, for example "Distancia: ".
		textViewNameRoute.setText(bean.getLocation());
		if(bean.getState()!=null)
			textViewState.setText("Estado: "+bean.getState());
		else
			textViewState.setVisibility(View.GONE);

		if(bean.getMunicipality()!=null)
			textViewMunicipality.setText("Municipio: "+bean.getMunicipality());
		else
			textViewMunicipality.setVisibility(View.GONE);

		if(bean.getEstimated_time()!=null)
			textViewEstimated_time.setText("Tiempo: "+bean.getEstimated_time());
		else
			textViewEstimated_time.setVisibility(View.GONE);

		if(bean.getRoute_type()!=null)
			textViewRoute_type.setText("Tipo de Ruta: "+bean.getRoute_type());
		else
			textViewRoute_type.setVisibility(View.GONE);

		if(bean.getDistance()!=null)
			textViewDistance.setText("Distancia: "+bean.getDistance());
		else
			textViewDistance.setVisibility(View.GONE);
		
		if(bean.getCalories()!=null)
			textViewCalories.setText("Calorias: "+bean.getCalories());
		else
			textViewCalories.setVisibility(View.GONE);
		
		if(bean.getAltimetry()!=null)
			textViewAltimetry.setText("Altimetría: "+bean.getAltimetry());
		else
			textViewAltimetry.setVisibility(View.GONE);
		
		// Without an image URL, the map ImageView keeps whatever the layout gives it.
		if (bean.getImage_url() != null)
		{
			new DownloadImagenDetalle(bean.getImage_url(), mapa, ActividadMain.actividadMain).execute();
		} 

		return rootView;
	}
	
	public FragmentDetalleRoute getActividad() {
		return this;
	}

	/**
	 * The transaction is committed right after the callback is registered, and onMapReady runs
	 * later, once the map is available. lati and lngi set the camera centre at zoom 15 whatever
	 * the points are.
	 */
	public void mapa(final double lati, final double lngi, final JsonArray points) {
		FragmentManager fm = ActividadMain.actividadMain.getFragmentManager();
		MapFragment mapFragment = MapFragment.newInstance();
		mapFragment.getMapAsync(new OnMapReadyCallback(){
					

			@Override
			public void onMapReady(GoogleMap map) {
				
				CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(lati, lngi), 15);
				map.moveCamera(center);
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				// Une cada punto de la ruta con el siguiente
				for(int i=0;i<points.size()-1;i++)
				{
					// Point i is joined to point i+1 as its own red, width-3 geodesic polyline, so
					// n points give n-1 segments and 0 or 1 points draw nothing. Each point needs
					// lat and lng entries whose string form parses as a double, for example
					// {"lat":"19.4","lng":"-99.1"}.
					JsonObject point = points.get(i).getAsJsonObject();
					double lat = Double.parseDouble(point.get("lat").getAsString());
					double lng = Double.parseDouble(point.get("lng").getAsString());
					JsonObject nextPoint = points.get(i+1).getAsJsonObject();
					double nextLat = Double.parseDouble(nextPoint.get("lat").getAsString());
					double nextLng = Double.parseDouble(nextPoint.get("lng").getAsString());

					map.addPolyline(new PolylineOptions()
					.add(new LatLng(lat, lng), new LatLng(nextLat, nextLng))
					.width(3)
					.color(Color.RED)
					.geodesic(true));	
				}
			}});
		fm.beginTransaction().replace(R.id.mapContainer, mapFragment).commit();
		
	}
}
