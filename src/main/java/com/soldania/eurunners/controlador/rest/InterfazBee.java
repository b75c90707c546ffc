/*
 * Retrofit service for the backend's list endpoints. Each method is asynchronous, returns nothing
 * and delivers the parsed body or an error to its Callback. Some responses map onto bean classes,
 * and others arrive as raw Gson JsonObject for the caller to walk.
 */
package com.soldania.eurunners.controlador.rest;

import com.soldania.eurunners.modelo.rest.bean.BeanQuote;
import com.soldania.eurunners.modelo.rest.bean.BeanRaces;
import com.soldania.eurunners.modelo.rest.bean.BeanRecommendationListing;
import com.soldania.eurunners.modelo.rest.bean.BeanRegion;
import com.soldania.eurunners.modelo.rest.bean.BeanRoute;
import com.soldania.eurunners.modelo.rest.bean.BeanRunnerClub;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface InterfazBee {
	
	/**
	 * The parameter named pagina fills pageSize and limit fills last_id, so getRecomendations(1,
	 * 20, 0, cb) sends page=1&pageSize=20&last_id=0. Quotes and races use the same mapping.
	 */
	@POST("/api/1/recommendations/listing")
	public void getRecomendations(@Query("page") int page, @Query("pageSize") int pagina, @Query("last_id") int limit, Callback<BeanRecommendationListing> callback);

	@POST("/api/1/quotes/listing")
	public void getQuotes(@Query("page") int page, @Query("pageSize") int pagina, @Query("last_id") int limit, Callback<BeanQuote> callback);
	
	@GET("/api/1/races/listing")
	public void getRaces(@Query("page") int page, @Query("pageSize") int pagina, @Query("last_id") int limit, @Query("category") String categoria, Callback<BeanRaces> callback);
	
	/**
	 * This has the same query shape as getRaces, but the results arrive untyped.
	 */
	@GET("/api/1/races/results")
	public void getRacesResulsts(@Query("page") int page, @Query("pageSize") int pagina, @Query("last_id") int limit, @Query("category") String categoria, Callback<JsonObject> callback);

	@POST("/api/1/runnerclubs/listing")
	public void getRunnerClubs(@Query("page") int page, @Query("pageSize") int pagina, Callback<BeanRunnerClub> callback);
	
	/**
	 * This uses the same path as getRunnerClubs, but as a GET filtered by state_id with no paging.
	 */
	@GET("/api/1/runnerclubs/listing")
	public void getRunnerClub(@Query("state_id") int state_id, Callback<BeanRunnerClub> callback);
	
	@GET("/api/1/training_plans/listing")
	public void getPlans(Callback<JsonObject> callback);

	@GET("/api/1/training_routes/listing")
	public void getRoutesList(Callback<BeanRoute> callback);
	
	@GET("/api/1/training_routes/route_points")
	public void getRoutePoints(@Query("id")int route, Callback<JsonObject> callback);
	
	@GET("/api/1/regions/listing")
	public void getRegiones(Callback<BeanRegion> response);
	
	/**
	 * This hits the same endpoint as getRegiones but returns the raw JsonObject.
	 */
	@GET("/api/1/regions/listing")
	public void getRegiones2(Callback<JsonObject> response);
}
