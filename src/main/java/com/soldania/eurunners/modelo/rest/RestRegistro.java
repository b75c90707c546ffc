/*
 * Sends device registration and push-subscription updates to the registration server through
 * Retrofit, keeping the chosen subscriptions in SqliteHelper. deviceResgister chains into
 * deviceSubscribe with the subscription string already stored. deviceSubscrib sends a new
 * selection from a settings screen, saves it locally only after the server accepts it, marks that
 * screen saved and closes it. setAct must run before deviceSubscrib, because setAct creates the
 * loading dialog and supplies the activity the callbacks use.
 */
package com.soldania.eurunners.modelo.rest;

import android.app.Activity;
import android.widget.Toast;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Dialog;
import com.soldania.eurunners.controlador.rest.InterfazRegistro;
import com.soldania.eurunners.modelo.actividad.settings.ActivityMotivation;
import com.soldania.eurunners.modelo.actividad.settings.ActivityNews;
import com.soldania.eurunners.modelo.actividad.settings.ActivitySettingsPushRaces;
import com.soldania.eurunners.modelo.sqlite.SqliteHelper;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class RestRegistro{
	private  final String URL = System.getProperty("eurunners.server", "http://registro.noticias.example");
	private RestAdapter restAdapter;
	private InterfazRegistro service;
	private SqliteHelper sqlHelper = new SqliteHelper();
	private Activity act;
	/**
	 * Code of the calling settings screen, which the success callback reads to pick the cast: 0
	 * for push races, 1 and 2 for news, 3 for motivation.
	 */
	private int activity;
	private Dialog loading;
	
	public RestRegistro(){
		restAdapter = new RestAdapter.Builder().setEndpoint(URL)
				.setConverter(new GsonConverter(new Gson()))
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setLog(new RestAdapter.Log() {
					@Override
					public void log(String mensaje) {
						System.out.println("************************LOG$"+mensaje);
					}
				}).build();
		
		
    	service =  restAdapter.create(InterfazRegistro.class);
	}

	public Activity getAct() {
		return act;
	}

	public void setAct(Activity act) {
		this.act = act;
		loading = new Dialog(act);
	}
	
	/**
	 * On success, subscribes the same uuid with the stored subscriptions; failures are ignored, so
	 * nothing is subscribed when registration fails.
	 */
	public void deviceResgister(String uuid,String device,String version){
		service.deviceRegister(uuid, device, version, (new Callback<JSONObject>() {

			@Override
			public void success(final JSONObject json, Response response) {
					deviceSubscribe(uuid, sqlHelper.getSubscribStrigCurrent());
			}
			@Override
			public void failure(RetrofitError error) {
			}
		}));
	}
	
	
	public void deviceSubscribe(String uuid,String subcriptions){
		service.deviceSubscribe(uuid, subcriptions, (new Callback<JSONObject>() {

			@Override
			public void success(final JSONObject json, Response response) {
				System.out.println("json response "+json.toString());
				@SuppressWarnings("unused")
				SqliteHelper sql =new SqliteHelper();
				// With no activity set, the reply is only printed.
				if (act!=null)
				act.onBackPressed();
				
			}
			@Override
			public void failure(RetrofitError error) {
			}
		}));
	}
	public void deviceSubscrib(final String uuid, final HashMap<String,Boolean> tabla,int activity){
		loading.showLoading();
		this.activity= activity;
		service.deviceSubscribe(uuid, sqlHelper.getSubscribString(tabla), (new Callback<JSONObject>() {

			@Override
			public void success(final JSONObject json, Response response) {
				Toast.makeText(act.getApplicationContext(), act.getResources().getString(R.string.guardado), Toast.LENGTH_SHORT).show();
				loading.hideLoading();
				System.out.println("json response "+json.toString());
				// The local table is written only here, so a failed call leaves the stored
				// subscriptions unchanged.
				sqlHelper.updateDb(tabla);
				// mark the calling settings screen as saved
				switch (RestRegistro.this.activity){
				case 0:((ActivitySettingsPushRaces) act).setSaved(true);break;
				case 1:((ActivityNews) act).setSaved(true);break;
				case 2:((ActivityNews) act).setSaved(true);break;
				case 3:((ActivityMotivation) act).setSaved(true);break;
				}
				act.onBackPressed();
			}
			@Override
			public void failure(RetrofitError error) {
				loading.hideLoading();
			}
		}));
	}
}
