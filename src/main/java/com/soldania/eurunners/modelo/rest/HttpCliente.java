/*
 * Retrofit HTTP client that opens each connection as UrlConnectionClient does, then sets its
 * connect and read timeouts to tiempo.
 */
package com.soldania.eurunners.modelo.rest;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class HttpCliente extends UrlConnectionClient {

	/**
	 * Value is in milliseconds: 120000 ms is two minutes.
	 */
	private int tiempo=120000;
	@Override
	protected HttpURLConnection openConnection(Request request)
			throws IOException {
		HttpURLConnection conn=super.openConnection(request);
		conn.setReadTimeout(tiempo);
		conn.setConnectTimeout(tiempo);
		return conn;
	}

	
}
