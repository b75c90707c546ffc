/*
 * Lets the user switch notifications on or off for one section, NOTICIAS or BLOG42KM, chosen by
 * the launching intent's noticia extra. onCreate loads the section map from SqliteHelper, sets the
 * label and switch for the chosen section, and binds the switch so each toggle writes that same
 * section's key. The Accept button locks orientation and shows a confirm dialog. Its positive
 * button sends the registration id and the whole map to RestRegistro.deviceSubscrib with code 1.
 * Back returns to ActivitySettings once setSaved(true) has been called.
 */
package com.soldania.eurunners.modelo.actividad.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.ButtonConfirmStyle;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.comun.Seccion;
import com.soldania.eurunners.modelo.gcm.RegistroGoogleCloudMessage;
import com.soldania.eurunners.modelo.rest.RestRegistro;
import com.soldania.eurunners.modelo.sqlite.Notificacion;
import com.soldania.eurunners.modelo.sqlite.SqliteHelper;

import java.util.HashMap;

public class ActivityNews extends ActionBarActivity {
	private SqliteHelper sql;
	private HashMap<String, Boolean> tabla;
	private boolean saved = false;
	private RestRegistro rest;
	/**
	 * True selects NOTICIAS. False, also the value when the extra is missing, selects BLOG42KM.
	 */
	private boolean noticia;

	private AlertDialog dialog;
	private Herramienta herramienta;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_news);
		sql = new SqliteHelper();
		// Same map shape as in the other settings screens: Seccion name to enabled flag. It is
		// sent whole on confirm.
		tabla = sql.getDbval();
		Notificacion no;

		rest = new RestRegistro();
		rest.setAct(this);
		herramienta = new Herramienta(this);
		herramienta
				.setFuenteDinBold((TextView) findViewById(R.id.textViewSettingsMotivaTitle));
		herramienta
				.setFuenteDinRegular((TextView) findViewById(R.id.textViewRecibeNotiNoticia));
		herramienta
				.setFuenteDinBoldViewObj((Switch) findViewById(R.id.switchNoticia));
		herramienta
				.setFuenteDinBoldViewObj((Button) findViewById(R.id.buttonAceptarSettings));
		// getExtras() is used directly, so the screen must be started with at least one extra. If
		// the noticia key is absent, the flag keeps its false default.
		if (getIntent().getExtras().containsKey("noticia")) {
			noticia = getIntent().getExtras().getBoolean("noticia");
		}

		// The BLOG42KM branch also replaces the label with the recibeNotikm42 string; the NOTICIAS
		// branch keeps the layout's own text.
		if (!noticia) {
			((TextView) findViewById(R.id.textViewRecibeNotiNoticia))
					.setText(getResources()
							.getString(R.string.recibeNotikm42));
			// Reads only the first stored entry for the section and can only turn the switch on.
			// This runs before the listener is attached, so it does not touch tabla.
			no = sql.getNotifications(Seccion.BLOG42KM.name()).get(0);
			if (no.isValor()) {
				((Switch) findViewById(R.id.switchNoticia)).setChecked(true);
			}
		} else {

			no = sql.getNotifications(Seccion.NOTICIAS.name()).get(0);
			if (no.isValor()) {
				((Switch) findViewById(R.id.switchNoticia)).setChecked(true);
			}
		}

		((Switch) findViewById(R.id.switchNoticia))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The key is picked with the same flag used at load time, so a toggle
						// always updates the section the switch was initialised from.
						if (noticia) {
							tabla.put(Seccion.NOTICIAS.name(), isChecked);
						} else {
							tabla.put(Seccion.BLOG42KM.name(), isChecked);
						}

					}
				});

		((Button) findViewById(R.id.buttonAceptarSettings))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							// Locks the current orientation so a rotation cannot recreate the
							// activity while the dialog is open.
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

						}

						// The dialog is not cancelable, so only Accept or Cancel close it. show()
						// is chained so its buttons and message view exist for the styling below.
						dialog = new AlertDialog.Builder(getThis())
								.setMessage(
										getThis()
												.getResources()
												.getString(
														R.string.messageconfirm))
								.setCancelable(false)
								.setPositiveButton(R.string.aceptar,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												RegistroGoogleCloudMessage registro = new RegistroGoogleCloudMessage(getThis());
												String uuid = registro
														.getRegistrationId(getApplicationContext());
												// Code 1 is this screen's value and goes with the
												// full map, not only the section shown here.
												rest.deviceSubscrib(uuid,
														tabla, 1);

											}
										})
								.setNegativeButton(R.string.cancelar,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												dialog.dismiss();
											}
										}).show();

						ButtonConfirmStyle butonStyle = new ButtonConfirmStyle();
						// Runs after show(), when the dialog's buttons have been created.
						butonStyle.setStyleSettingsConfirm(dialog);
						// Fuente del mensaje
						TextView textView = (TextView) dialog
								.findViewById(android.R.id.message);
						herramienta.setFuenteDinBold(textView);
					}
				});

		ImageView botonEquisSettings = (ImageView) findViewById(R.id.imageViewBottonRegresar);
		
		botonEquisSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Menu
		ImageView botonMenu = (ImageView) findViewById(R.id.imageViewBottonMenu);
		// Only the header's back icon stays visible on this screen.
		botonMenu.setVisibility(View.GONE);
		// Settings
		ImageView settingsMenu = (ImageView) findViewById(R.id.imageViewBottonSettings);
		settingsMenu.setVisibility(View.GONE);

	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	@Override
	public void onBackPressed() {
		// A set saved flag sends the user to ActivitySettings with saved=true and finishes this
		// screen. An unset flag falls back to normal back navigation.
		if (saved) {
			Intent intent = new Intent(this, ActivitySettings.class);
			intent.putExtra("saved", true);
			// Reuses an existing ActivitySettings in the task, clearing screens above it and
			// delivering the extra through onNewIntent.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Lets anonymous listeners reach the activity, since this inside them is the listener.
	 */
	public Activity getThis() {
		return this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.news, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		switch (item.getItemId()) {
		// Consumed with no action; other ids use the default handling.
		case R.id.linearLayout8:
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
