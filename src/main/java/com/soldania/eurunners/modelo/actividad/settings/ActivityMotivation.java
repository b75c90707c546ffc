/*
 * Lets the user turn the CONSEJOS and FRASES notification sections on or off and send the choice
 * to the server. onCreate loads a section-name-to-flag map from SqliteHelper, checks each switch
 * from its stored notification value, then attaches listeners that write every toggle into that
 * map. The Accept button locks the current orientation and opens a confirm dialog. The dialog's
 * positive button gets the device registration id and passes it, with the whole map, to
 * RestRegistro.deviceSubscrib using code 3. Back goes to ActivitySettings only after
 * setSaved(true) has been called.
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

public class ActivityMotivation extends ActionBarActivity {
	/**
	 * Keyed by Seccion names. The switch listeners overwrite entries, and the confirm dialog sends
	 * the whole map, including sections this screen never shows.
	 */
	private HashMap<String, Boolean> tabla;
	private SqliteHelper sql;
	/**
	 * Stays false until setSaved(true) is called, so until then back behaves as usual.
	 */
	private boolean saved = false;
	private RestRegistro rest;

	private AlertDialog dialog;
	private Herramienta herramienta;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings_motivation);

		rest = new RestRegistro();
		rest.setAct(this);
		herramienta = new Herramienta(this);
		herramienta
				.setFuenteDinBold((TextView) findViewById(R.id.textViewSettingsMotivaTitle));
		herramienta
				.setFuenteDinRegular((TextView) findViewById(R.id.textViewSettingsRecomend));
		herramienta
				.setFuenteDinRegular((TextView) findViewById(R.id.textViewSettingsPhrases));
		herramienta.setFuenteDinBoldViewObj((Switch) findViewById(R.id.switchConsejo));
		herramienta.setFuenteDinBoldViewObj((Switch) findViewById(R.id.SwitchFrases));
		herramienta.setFuenteDinBoldViewObj((Button) findViewById(R.id.buttonAceptarMotiva));

		// Bottones
		// imagen Bottones Regresar
		ImageView botonEquisSettings = (ImageView) findViewById(R.id.imageViewBottonRegresar);
		
		// Evento Bottones Regresar
		botonEquisSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		
		// Menu
		ImageView botonMenu = (ImageView) findViewById(R.id.imageViewBottonMenu);
		// The shared header's menu and settings icons are hidden, leaving the back icon as the
		// only header action.
		botonMenu.setVisibility(View.GONE);
		// Settings
		ImageView settingsMenu = (ImageView) findViewById(R.id.imageViewBottonSettings);
		settingsMenu.setVisibility(View.GONE);

		sql = new SqliteHelper();
		tabla = sql.getDbval();
		Notificacion no;

		// Only the first entry returned for the section is read, so the store must hold at least
		// one entry for it. The switch is only ever turned on here; a false value leaves the
		// layout default.
		no = sql.getNotifications(Seccion.CONSEJOS.name()).get(0);
		if (no.isValor()) {
			((Switch) findViewById(R.id.switchConsejo)).setChecked(true);
		}

		no = sql.getNotifications(Seccion.FRASES.name()).get(0);
		if (no.isValor()) {
			((Switch) findViewById(R.id.SwitchFrases)).setChecked(true);
		}

		((Switch) findViewById(R.id.SwitchFrases))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The listeners are attached after the setChecked calls above, so loading
						// the stored state does not write into tabla; only user toggles do.
						tabla.put(Seccion.FRASES.name(), isChecked);
					}
				});

		((Switch) findViewById(R.id.switchConsejo))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						tabla.put(Seccion.CONSEJOS.name(), isChecked);

					}

				});

		((Button) findViewById(R.id.buttonAceptarMotiva))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Fija la orientacion actual mientras se muestra el dialogo
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

							// Requesting the orientation the screen is already in stops a rotation
							// from recreating the activity and dropping the open dialog.
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

						}
						// With setCancelable(false), back and outside taps cannot close the
						// dialog; only its two buttons can. show() is chained so the dialog's
						// views exist before the styling below looks them up.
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
												// getThis() supplies the activity, because inside
												// this anonymous listener this refers to the
												// listener.
												RegistroGoogleCloudMessage registro = new RegistroGoogleCloudMessage(getThis());
												String uuid = registro
														.getRegistrationId(getApplicationContext());
												// Code 3 is this screen's value; ActivityNews passes
												// 1 and ActivityScore passes 0 with the same kind of
												// map.
												rest.deviceSubscrib(uuid,
														tabla, 3);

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
						//Fuente del mensaje
						TextView textView = (TextView) dialog.findViewById(android.R.id.message);
						// The message view is looked up after show(), because the dialog builds
						// its content views only when it is shown.
						herramienta.setFuenteDinBold(textView);	
						
						ButtonConfirmStyle butonStyle = new ButtonConfirmStyle();
						butonStyle.setStyleSettingsConfirm(dialog);							
						
					}

				});

	}

	/**
	 * Gives the anonymous listeners a reference to the activity, used as the dialog context and
	 * for RegistroGoogleCloudMessage.
	 */
	public Activity getThis() {
		return this;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	@Override
	public void onBackPressed() {
		// When saved is set, back opens ActivitySettings with saved=true and finishes this screen.
		// Otherwise the default back navigation runs.
		if (saved) {
			Intent intent = new Intent(this, ActivitySettings.class);
			intent.putExtra("saved", true);
			// CLEAR_TOP with SINGLE_TOP reuses an ActivitySettings already in the task. Screens
			// above it are removed, and the extra reaches it through onNewIntent instead of
			// through a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.motivate, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		switch (item.getItemId()) {
		// This id is consumed with no action; every other item falls through to the default
		// handling.
		case R.id.linearLayout8:
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
