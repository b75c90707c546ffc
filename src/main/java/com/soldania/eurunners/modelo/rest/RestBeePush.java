/*
 * Declares the same endpoint, page size and paging fields as RestBee2, but the constructor builds
 * no adapter, so service, restAdapter, vista and acti stay null.
 */
package com.soldania.eurunners.modelo.rest;

import com.soldania.eurunners.controlador.rest.InterfazBee;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.vista.VistaController;
import com.google.gson.JsonObject;

import retrofit.RestAdapter;

public class RestBeePush {
	
	private final int tamano = 20;
	private final String URL = "http://carreras.example";
	
	private InterfazBee service;
	private RestAdapter restAdapter;
	
	private VistaController vista;
	private ActividadMain acti;
	
	private int val = 0;
	
	public int pagina;
	
	private int lastId;
	
	private String NacionalInternacional,bundleId;
	
	private JsonObject racesResults;
	
	public RestBeePush() {
	}

}
