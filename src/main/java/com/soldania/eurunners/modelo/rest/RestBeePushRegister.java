/*
 * Registers a device for push notifications by sending its type and UUID through a Retrofit 1
 * interface, printing full request and response logs to standard output.
 */
package com.soldania.eurunners.modelo.rest;

import com.soldania.eurunners.controlador.rest.InterfazRegistroPushBee;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class RestBeePushRegister {
	/**
	 * Reads the same eurunners.server property as RestBee2, so setting it points both clients at
	 * one host; the fallback applies only when the property is unset.
	 */
	private final String URL = System.getProperty("eurunners.server", "http://push-registro.example/");
	
	private InterfazRegistroPushBee service;
	private RestAdapter restAdapter;
	
	public RestBeePushRegister(){
		restAdapter = new RestAdapter.Builder().setEndpoint(this.URL)
				.setConverter(new GsonConverter(new Gson()))
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setLog(new RestAdapter.Log() {
					@Override
					public void log(String mensaje) {
						System.out.println("************************LOG$"+ mensaje);
					}
				})
				.build();
		service = restAdapter.create(InterfazRegistroPushBee.class);
	}
	
	/**
	 * Returns at once; the callback only prints the response JSON or the error, and nothing is
	 * returned to the caller.
	 */
	public void registrarBeePush(String deviceType, String deviceUuid) {
		service.register(deviceType, deviceUuid, new Callback<JSONObject>() {

			@Override
			public void failure(RetrofitError error) {
				System.out.println("JSONObject " + error.toString());
			}

			@Override
			public void success(JSONObject json, Response response) {
				System.out.println("JSONObject " + json.toString());
			}
		});
	}

}
