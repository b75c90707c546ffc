package com.soldania.eurunners.comun;

import com.google.android.gms.analytics.Tracker;
import com.orm.SugarApp;

import java.util.HashMap;

/**
 * The application class. SugarApp opens the Sugar ORM database; each tracker is created once and
 * kept for the life of the process.
 */
public class AnalyticsEuApp extends SugarApp {

	public enum TrackerName {
		APP_TRACKER
	}

	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, new Tracker());
		}
		return mTrackers.get(trackerId);
	}
}
