/*
 * Loads news and 42k blog articles over Retrofit and draws them through a VistaController, keeping
 * shared screen state in ActividadMain's static fields. Each request method first records the
 * target screen in locacionActual and starts the swipe spinner, then fires an asynchronous call.
 * Its callback draws only if locacionActual still matches, so navigating away before the reply
 * suppresses the results. The list methods page by 20 through the pagina field, while the detail
 * methods reload page 1, look for one article id and fall back to the list. Every success and
 * failure callback clears ActividadMain.lock.
 */
package com.soldania.eurunners.modelo.rest;

import android.widget.LinearLayout;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.UsoComun;
import com.soldania.eurunners.comun.UtilAnalytics;
import com.soldania.eurunners.controlador.rest.InterfazEu;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRssNoticias;
import com.soldania.eurunners.modelo.rest.bean.BeanRssNoticias.BeanListArticle;
import com.soldania.eurunners.modelo.vista.VistaController;
import com.google.gson.Gson;

import java.util.LinkedList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class RestEu2{
	/**
	 * The base URL comes from the eurunners.server system property, and the default is used when
	 * that property is unset.
	 */
	private  final String URL = System.getProperty("eurunners.server", "http://search.noticias.example");
	private RestAdapter restAdapter;
	private InterfazEu service;
	/**
	 * Page size sent with every request; pagina is the page number sent alongside it, starting at
	 * 1 for a fresh list.
	 */
	private int tamano = 20;
	private int pagina;
	private String bundleId;
	/**
	 * Built at field initialisation from the static ActividadMain.actividadMain, not from the
	 * constructor argument, so it uses whatever that static holds when a RestEu2 is constructed.
	 */
	final VistaController vista = new VistaController(ActividadMain.actividadMain, null);
	private ActividadMain acti;
	
	public RestEu2(ActividadMain act){
		// Builds one adapter with Gson conversion, the HttpCliente transport and full request
		// logging printed to standard output; the InterfazEu proxy created below issues every call
		// through it.
		restAdapter = new RestAdapter.Builder().setEndpoint(URL)
				.setConverter(new GsonConverter(new Gson()))
				.setClient(new HttpCliente())
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setLog(new RestAdapter.Log() {
					@Override
					public void log(String mensaje) {
						System.out.println("************************LOG$"+mensaje);
					}
				}).build();
		
		
    	service =  restAdapter.create(InterfazEu.class);
    	acti = act;
    	
	}
	
	public void getNoticia(final LinearLayout linear, int RETRIEVE){
		ActividadMain.swipe.setRefreshing(true);
		ActividadMain.locacionActual = UsoComun.MENU_NOTICIAS;
		// NUEVA restarts at page 1 and clears the screen and listArticle; ANTIGUA and RECIENTE
		// both request the next page, e.g. pages 2 and then 3 after a fresh list; any other value
		// re-requests the current page.
		switch(RETRIEVE){
        case UsoComun.RETRIEVE_LISTA_NUEVA:
        	pagina =1;
        	UtilAnalytics.setupAppview(R.string.ListadoNoticias);
        	vista.cleanViews(true);
        	vista.addSectionName("NOTICIAS",true);
        	ActividadMain.listArticle = new LinkedList<BeanListArticle>();
        break;
        case UsoComun.RETRIEVE_LISTA_ANTIGUA:
        	pagina=pagina+1;
        break;
        case UsoComun.RETRIEVE_LISTA_RECIENTE:
        	pagina=pagina+1;
		break;
		}
		service.getNoticias("eur01","ART;AVA",pagina,tamano,new Callback<BeanRssNoticias>() {
			@Override
			public void success(BeanRssNoticias rss, Response response) {
				// Reads pagina when the reply arrives, so if another call has changed the field in
				// the meantime, the activity is given that newer value.
				acti.setPagina(pagina);
				ActividadMain.lock =false;
				// only render if the user is still on the news list
				if (ActividadMain.locacionActual == UsoComun.MENU_NOTICIAS){
					// Appends to both the views and listArticle, so pages accumulate under the
					// header added on NUEVA.
					for (BeanListArticle articulo:rss.getListarticle()){
						vista.addViewScreem(vista.getNoticia(articulo,true));
						ActividadMain.listArticle.add(articulo);
					}
					ActividadMain.swipe.setRefreshing(false);
				}
			}
			@Override
			public void failure(RetrofitError error) {
				ActividadMain.lock =false;
				ActividadMain.swipe.setRefreshing(false);
			}
		});
	}
	
	/**
	 * Shows one news article by id, searching only the first page of 20 results; an id on a later
	 * page counts as not found, and the list is shown instead.
	 */
	public void getDetalleNoticia(LinearLayout linear,final String bundle_id){
		ActividadMain.swipe.setRefreshing(true);
		ActividadMain.locacionActual = UsoComun.DETALLE_NOTICIA;
		pagina=1;
		vista.cleanViews(true);
    	ActividadMain.listArticle = new LinkedList<BeanListArticle>();
		service.getNoticias("eur01","ART;AVA",pagina,tamano,new Callback<BeanRssNoticias>() {
			@Override
			public void success(BeanRssNoticias rss, Response response) {
				acti.setPagina(pagina);
				ActividadMain.lock =false;
				boolean agregado = false;
				// Every fetched article goes into listArticle even in detail mode; the comparison
				// trims the feed's id but not bundle_id, and each match is drawn as a detail view.
				for (BeanListArticle articulo:rss.getListarticle()){
					ActividadMain.listArticle.add(articulo);
					if (articulo.getArticle_id().trim().equals(bundle_id)
							&& ActividadMain.locacionActual == UsoComun.DETALLE_NOTICIA){
						agregado=true;
						vista.addViewScreemDetalle(vista.getDetalleNoticia(articulo,true));
					}
				}
				// requested article not found: fall back to the news list
				if (agregado==false && ActividadMain.locacionActual == UsoComun.DETALLE_NOTICIA){
		    		ActividadMain.locacionActual = UsoComun.MENU_NOTICIAS;
		    		for (BeanListArticle articulo:rss.getListarticle()){
		    			vista.addViewScreem(vista.getNoticia(articulo,true));
		    		}
				}
				// Unlike in the list methods, the spinner is stopped here even when the user has
				// left the detail screen.
				ActividadMain.swipe.setRefreshing(false);
			}
			@Override
			public void failure(RetrofitError error) {
				ActividadMain.lock =false;
				ActividadMain.swipe.setRefreshing(false);
				
			}
		});
	}
	
	/**
	 * Uses the same paging scheme as getNoticia, but for the 42km blog feed, drawing get42k cards
	 * under a section header taken from R.string.eu_42k.
	 */
	public void getRss(final LinearLayout linear,int RETRIEVE){
		ActividadMain.locacionActual = UsoComun.MENU_42k;
		ActividadMain.swipe.setRefreshing(true);
		switch(RETRIEVE){
        case UsoComun.RETRIEVE_LISTA_NUEVA:	
        	pagina=1;
        	vista.cleanViews(true);
        	vista.addSectionName(acti.getResources().getString(R.string.eu_42k),true);
        	UtilAnalytics.setupAppview(R.string.ListadoBlog42KM);
        	ActividadMain.listArticle = new LinkedList<BeanListArticle>();
        break;
        case UsoComun.RETRIEVE_LISTA_ANTIGUA:
        	pagina=pagina+1;
        break;
        case UsoComun.RETRIEVE_LISTA_RECIENTE:
        	pagina=pagina+1;
		break;
		}
		service.getRss("42km","BLOG",pagina,tamano,new Callback<BeanRssNoticias>() {
			@Override
			public void success(BeanRssNoticias rss, Response response) {
				acti.setPagina(pagina);
				ActividadMain.lock =false;
				if (ActividadMain.locacionActual == UsoComun.MENU_42k){
					for (BeanListArticle articulo:rss.getListarticle()){
						vista.addViewScreem(vista.get42k(articulo));
						ActividadMain.listArticle.add(articulo);
					}
					ActividadMain.swipe.setRefreshing(false);
				}
			}
			@Override
			public void failure(RetrofitError error) {
				ActividadMain.lock =false;
				ActividadMain.swipe.setRefreshing(false);
			}
		});
	}
	
	/**
	 * Matching uses the bundleId field set below, so a setBundleId call before the reply changes
	 * which post is shown.
	 */
	public void getDetalleRss(final LinearLayout linear,final String bundle_id){
		ActividadMain.locacionActual = UsoComun.DETALLE_42k;
		ActividadMain.swipe.setRefreshing(true);
		// Stores the id in the shared field that the callback matches against.
		setBundleId(bundle_id);
		pagina=1;
		vista.cleanViews(true);
		ActividadMain.listArticle = new LinkedList<BeanListArticle>();
		service.getRss("42km","BLOG",pagina,tamano,new Callback<BeanRssNoticias>() {
			@Override
			public void success(BeanRssNoticias rss, Response response) {
				acti.setPagina(pagina);
				ActividadMain.lock =false;
				boolean agregado = false;
				for (BeanListArticle articulo:rss.getListarticle()){
					ActividadMain.listArticle.add(articulo);
					if (articulo.getArticle_id().trim().equals(bundleId) && ActividadMain.locacionActual == UsoComun.DETALLE_42k){
						agregado=true;
						// Passes false where the news detail passes true, so the blog post is
						// drawn with the other getDetalleNoticia variant.
						vista.addViewScreemDetalle(vista.getDetalleNoticia(articulo,false));
						
					}
				}
				// requested post not found: fall back to the blog list
				if (agregado==false && ActividadMain.locacionActual == UsoComun.DETALLE_42k){
					for (BeanListArticle articulo:rss.getListarticle()){
		    			vista.addViewScreem(vista.get42k(articulo));
					}
				}
				ActividadMain.swipe.setRefreshing(false);
			}
			@Override
			public void failure(RetrofitError error) {
				ActividadMain.lock =false;
				ActividadMain.swipe.setRefreshing(false);
			}
		});
	}
	
	public void cancelar(){
			
	}
	
	
	public void setPagina(int page){
		pagina=page;
	}
	
	public int getPagina(){
		return pagina;
	}

	public String getBundleId() {
		return bundleId;
	}
	
	/**
	 * Returns the value just stored, so a caller can assign it and use it in one expression.
	 */
	public String setBundleId(String bundleId) {
		return this.bundleId = bundleId;
	}
}
