/*
 * Retrofit service for article search in which both methods send the same POST. Page and limit are
 * hyphen-joined path segments, so pagina 2 and limite 10 request /_alias/custom-search-eu/2-10/
 * plus the ch and arttype queries.
 */
package com.soldania.eurunners.controlador.rest;

import com.soldania.eurunners.modelo.rest.bean.BeanRssNoticias;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface InterfazEu {
	@POST("/_alias/custom-search-eu/{pagina}-{limite}/")
	public void getNoticias(@Query("ch") String channel, @Query("arttype") String type, @Path("pagina") int pagina, @Path("limite") int limit, Callback<BeanRssNoticias> callback);

	@POST("/_alias/custom-search-eu/{pagina}-{limite}/")
	public void getRss(@Query("ch") String channel, @Query("arttype") String type, @Path("pagina") int pagina, @Path("limite") int limit, Callback<BeanRssNoticias> callback);

}
