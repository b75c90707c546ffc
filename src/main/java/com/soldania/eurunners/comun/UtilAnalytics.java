/*
 * Sends Google Analytics hits through the app tracker, reached via the static
 * ActividadMain.actividadMain. Both methods need that activity set and its application to be an
 * AnalyticsEuApp.
 */
package com.soldania.eurunners.comun;

import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class UtilAnalytics {
	
	/**
	 * path is a string resource id whose text becomes the screen name of the app-view hit.
	 */
	public static void setupAppview(int path){
		String viewName = ActividadMain.actividadMain.getString(path);
		Tracker tracker = ((AnalyticsEuApp) ActividadMain.actividadMain.getApplication()).getTracker(AnalyticsEuApp.TrackerName.APP_TRACKER);
		tracker.setScreenName(viewName);
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	/**
	 * category and action are resource ids resolved to text, while label is sent as given.
	 */
	public static void setupEvent(int category, int action, String label){
		Tracker tracker = ((AnalyticsEuApp) ActividadMain.actividadMain.getApplication()).getTracker(AnalyticsEuApp.TrackerName.APP_TRACKER);
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory(ActividadMain.actividadMain.getString(category))
	    .setAction(ActividadMain.actividadMain.getString(action))
	    .setLabel(label)
	    .build());
	}
}
