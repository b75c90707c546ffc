/*
 * Retrofit POSTs that register a device by uuid, type and version and set its subscriptions. All
 * values are sent as query parameters, with JSONObject callbacks.
 */
package com.soldania.eurunners.controlador.rest;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Query;

public interface InterfazRegistro {
	@POST("/api/1/devices/register")
	public void deviceRegister(@Query("uuid") String uuid, @Query("type") String type, @Query("version") String version, Callback<JSONObject> callback);
	
	@POST("/api/1/devices/subscribe")
	public void deviceSubscribe(@Query("uuid") String uuid, @Query("subscriptions") String subscriptions, Callback<JSONObject> callback);
}
