package com.soldania.eurunners.modelo.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.soldania.eurunners.modelo.rest.RestBeePushRegister;
import com.soldania.eurunners.modelo.rest.RestRegistro;

/**
 * Gets this install's cloud messaging token and keeps it, with the app version it was obtained
 * for, in shared preferences. A token or version not seen before is registered with both
 * servers.
 */
public class RegistroGoogleCloudMessage {
	// Project number the token is requested for.
	private static final String SENDER_ID = "000000000000";
	private static final String PREFERENCIAS = "RegistroGcm";
	private static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";

	private Activity act;

	public RegistroGoogleCloudMessage(Activity act) {
		this.act = act;
	}

	/**
	 * Asks for the token off the main thread. Failures are ignored; the next start tries again.
	 */
	public void registrarGcm() {
		final Context ctx = act.getApplicationContext();
		new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... params) {
				try {
					PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
					String token = GoogleCloudMessaging.getInstance(ctx).register(SENDER_ID);
					SharedPreferences prefs = getPreferencias(ctx);
					if (token.equals(prefs.getString(PROPERTY_REG_ID, ""))
							&& prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE) == info.versionCode) {
						return null;
					}
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(PROPERTY_REG_ID, token);
					editor.putInt(PROPERTY_APP_VERSION, info.versionCode);
					editor.commit();
					return new String[] { token, info.versionName };
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(String[] registro) {
				if (registro != null) {
					// No setAct here: the reply must not close the screen that started this.
					new RestRegistro().deviceResgister(registro[0], "android", registro[1]);
					new RestBeePushRegister().registrarBeePush("android", registro[0]);
				}
			}
		}.execute();
	}

	/**
	 * The stored token, or "" when none has been stored yet.
	 */
	public String getRegistrationId(Context context) {
		return getPreferencias(context).getString(PROPERTY_REG_ID, "");
	}

	private SharedPreferences getPreferencias(Context context) {
		return context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
	}
}
