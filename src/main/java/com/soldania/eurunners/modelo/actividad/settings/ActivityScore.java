/*
 * Shows a settings screen whose Accept button, after confirmation, sends the stored section map to
 * RestRegistro.deviceSubscrib with code 0. onCreate styles the fonts, wires the header back icon
 * and hides the other header icons, then loads the map from SqliteHelper. No control on this
 * screen writes to the map, so the map is sent exactly as getDbval returned it. Back always uses
 * the default navigation here.
 */
package com.soldania.eurunners.modelo.actividad.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.ButtonConfirmStyle;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.modelo.gcm.RegistroGoogleCloudMessage;
import com.soldania.eurunners.modelo.rest.RestRegistro;
import com.soldania.eurunners.modelo.sqlite.SqliteHelper;

import java.util.HashMap;

public class ActivityScore extends ActionBarActivity {
	private SqliteHelper sql;
	/**
	 * Section-name-to-flag map loaded once in onCreate and passed unchanged to deviceSubscrib.
	 */
	private HashMap<String, Boolean> tabla;
	private RestRegistro rest;

	private AlertDialog dialog;
	Herramienta herramienta;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_score);

		herramienta = new Herramienta(this);
		herramienta
				.setFuenteDinBoldViewObj((Switch) findViewById(R.id.switchResultado));
		herramienta
				.setFuenteDinBoldViewObj((Button) findViewById(R.id.buttonAceptarScore));

		ImageView botonEquisSettings = (ImageView) findViewById(R.id.imageViewBottonRegresar);
		// Boton regresar
		botonEquisSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plain default back navigation; this screen has no saved flag or redirect to
				// ActivitySettings.
				onBackPressed();

			}
		});
		// Menu
		ImageView botonMenu = (ImageView) findViewById(R.id.imageViewBottonMenu);
		// The menu and settings header icons are hidden, so only the back icon remains.
		botonMenu.setVisibility(View.GONE);
		// Settings
		ImageView settingsMenu = (ImageView) findViewById(R.id.imageViewBottonSettings);
		settingsMenu.setVisibility(View.GONE);

		rest = new RestRegistro();
		rest.setAct(this);

		sql = new SqliteHelper();
		// The map is loaded only here. A recreated activity reloads it, so nothing is lost on
		// recreation.
		tabla = sql.getDbval();

		((Button) findViewById(R.id.buttonAceptarScore))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							// Keeps the current orientation while the dialog is open, so a
							// rotation does not recreate the screen and close the dialog.
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

						}

						// Not cancelable: only Accept sends and only Cancel dismisses. show() is
						// chained so the views used below already exist.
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
												// getThis() provides the activity, because this
												// inside the listener is the listener itself.
												RegistroGoogleCloudMessage registro = new RegistroGoogleCloudMessage(getThis());
												String uuid = registro
														.getRegistrationId(getApplicationContext());
												// Code 0 is this screen's value; the other settings
												// screens pass 1 and 3.
												rest.deviceSubscrib(uuid,
														tabla, 0);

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
						// Styling runs after show(), when the dialog's buttons exist.
						butonStyle.setStyleSettingsConfirm(dialog);
						// Fuente del mensaje
						TextView textView = (TextView) dialog
								.findViewById(android.R.id.message);
						// The message view is looked up only after show(), once the dialog's
						// content views have been built.
						herramienta.setFuenteDinBold(textView);
					}
				});

	}

	/**
	 * Gives the anonymous listeners the activity as dialog context and for
	 * RegistroGoogleCloudMessage.
	 */
	public Activity getThis() {
		return this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.score, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		switch (item.getItemId()) {
		// Consumed with no action; any other item goes to the default handling.
		case R.id.linearLayout8:
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
