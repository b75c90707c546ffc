/*
 * Stand-in for Google Play services' analytics (com.google.android.gms.analytics.Tracker): only
 * the members this app calls. Nothing leaves the phone; each hit is kept in memory, with the
 * screen name set at the time under "&cd".
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private String screenName;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public Tracker() {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (screenName != null) {
			hit.put("&cd", screenName);
		}
		hits.add(hit);
	}
}
