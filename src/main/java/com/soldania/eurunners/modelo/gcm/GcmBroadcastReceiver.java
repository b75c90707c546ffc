/*
 * Turns each incoming push message into a notification that opens ActividadMain. The message's
 * numeric id does two jobs: it is the PendingIntent request code and the notification id. So
 * distinct messages keep separate notifications and separate extras, while a repeated id would
 * replace the earlier one. The intent extras are copied unchanged into the launch intent.
 */
package com.soldania.eurunners.modelo.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.soldania.eurunners.R;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.sqlite.SqliteHelper;

/**
 * Receives push messages and posts them as notifications. A message whose id is not numeric or
 * not newer than the last one accepted is dropped. Tapping the notification opens ActividadMain
 * with the message in its extras.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
	private static final String CANAL = "eurunners_push";

	@Override
	public void onReceive(Context context, Intent intent) {
		String id = intent.getStringExtra("id");
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");
		String bundle = intent.getStringExtra("bundle");
		String bundleId = intent.getStringExtra("bundle_id");

		if (!new SqliteHelper().updateDb_PushNotificationRegistry(id)) {
			return;
		}
		// Parsed only after the registry has accepted the id. For example, message "42" gets
		// request code 42 and notification 42, so message 43 does not overwrite it.
		int numero = Integer.parseInt(id);

		Intent abrir = new Intent(context, ActividadMain.class);
		abrir.putExtra("push", true);
		abrir.putExtra("title", title);
		abrir.putExtra("message", message);
		abrir.putExtra("bundle_id", bundleId);
		abrir.putExtra("bundle", bundle);
		// A receiver context is not an activity, so NEW_TASK is needed to start one. CLEAR_TOP
		// with SINGLE_TOP reuses an ActividadMain already on top and hands it this intent, instead
		// of stacking a second instance.
		abrir.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// UPDATE_CURRENT replaces the extras of an existing pending intent with the same request
		// code. Without it, a tap could deliver stale extras. Recent Android versions reject a
		// pending intent that has no mutability flag.
		PendingIntent pending = PendingIntent.getActivity(context, numero, abrir,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Notification channels exist only from Android O. Creating the same channel id again on
		// every message does not add a second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel canal = new NotificationChannel(CANAL,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			manager.createNotificationChannel(canal);
			builder = new Notification.Builder(context, CANAL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(pending)
				.setAutoCancel(true);
		manager.notify(numero, builder.build());
	}
}
