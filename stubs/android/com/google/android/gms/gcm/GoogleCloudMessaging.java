/*
 * Stand-in for Google Play services' cloud messaging
 * (com.google.android.gms.gcm.GoogleCloudMessaging): only the members this app calls. There is
 * no Google server: register() makes a random token once and keeps it in SharedPreferences, so
 * the same install always gets the same token. Messages reach the app's receiver as an ordinary
 * broadcast.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private static final String PREFS = "gcm_stand_in";
	private static final String KEY_TOKEN = "token";

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/**
	 * The sender ids are not checked: every sender gets this install's token.
	 */
	public String register(String... senderIds) throws IOException {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}
}
