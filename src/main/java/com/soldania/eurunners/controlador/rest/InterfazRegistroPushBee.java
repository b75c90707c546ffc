/*
 * Posts a device's type and uuid to the register endpoint; @FormUrlEncoded sends both as form
 * fields in the body rather than as query parameters.
 */
package com.soldania.eurunners.controlador.rest;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface InterfazRegistroPushBee {
	@FormUrlEncoded
	@POST("/api/register")
	public void register(@Field("deviceType") String deviceType, @Field("deviceUuid") String deviceUuid, Callback<JSONObject> callback);
}
