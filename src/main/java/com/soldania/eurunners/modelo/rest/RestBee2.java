/*
 * Fetches the app's remote content with Retrofit 1 (race calendar, tips, quotes, club directory,
 * routes, race results, training plans and route points) and draws each response through
 * VistaController and static fields on ActividadMain. Most screen methods set
 * ActividadMain.locacionActual before the request, and their callbacks draw only if that value is
 * unchanged, so a late response for a section the user has left is dropped. The paged lists share
 * pagina, tamano and val: RETRIEVE_LISTA_NUEVA resets to page 1, and the other two modes advance
 * one page. Calls are asynchronous. Each callback stops the swipe spinner, and the paged list
 * callbacks also release ActividadMain.lock.
 */
package com.soldania.eurunners.modelo.rest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.UsoComun;
import com.soldania.eurunners.comun.JsonTool;
import com.soldania.eurunners.comun.UtilAnalytics;
import com.soldania.eurunners.comun.Seccion;
import com.soldania.eurunners.controlador.rest.InterfazBee;
import com.soldania.eurunners.fragment.FragmentDetalleRoute;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.adaptador.spn.AdaptadorSpinnerCalendarTraingPlan;
import com.soldania.eurunners.modelo.rest.bean.BeanQuote;
import com.soldania.eurunners.modelo.rest.bean.BeanRaces;
import com.soldania.eurunners.modelo.rest.bean.BeanRecommendationListing;
import com.soldania.eurunners.modelo.rest.bean.BeanRegion;
import com.soldania.eurunners.modelo.rest.bean.BeanRoute;
import com.soldania.eurunners.modelo.rest.bean.BeanRunnerClub;
import com.soldania.eurunners.modelo.vista.VistaController;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class RestBee2 {
	/**
	 * The endpoint comes from the eurunners.server system property, with a fallback, and is read
	 * once when the instance is built.
	 */
	private final String URL = System.getProperty("eurunners.server", "http://carreras.example");
	/**
	 * Page size sent with every paged list request (20 items).
	 */
	private final int tamano = 20;
	/**
	 * Current page of whichever paged list was requested last; callbacks pass it back with
	 * acti.setPagina.
	 */
	public int pagina;
	/**
	 * Sent as val in RETRIEVE_LISTA_RECIENTE mode; the constructor sets it to 0.
	 */
	private int lastId;
	/**
	 * Third query argument sent with page and size: 0 for new and older pages, lastId for recent
	 * ones.
	 */
	private int val = 0;
	/**
	 * NacionalInternacional holds the category that getDetalleRaces' callback uses to pick its
	 * fallback buttons; bundleId is the item id the detail callbacks and getResultPush look for.
	 */
	private String NacionalInternacional,bundleId;
	/**
	 * Last race-results JSON received by any of the result calls.
	 */
	private JsonObject racesResults;
	private VistaController vista;
	private ActividadMain acti;
	/**
	 * Plan label to preselect in the training-plan spinner; "---" means none, and the spinner
	 * keeps its default selection.
	 */
	public String plan = "---";
	public String level = "---";

	// trac path
	private FragmentDetalleRoute fdr;

	private InterfazBee service;
	private RestAdapter restAdapter;

	/**
	 * Builds a Gson-based adapter over the custom HttpCliente client, creates the InterfazBee
	 * proxy and starts paging at page 1 with lastId 0.
	 */
	public RestBee2(ActividadMain act) {
		this.restAdapter = new RestAdapter.Builder()
				.setEndpoint(this.URL)
				.setConverter(new GsonConverter(new Gson()))
				.setClient(new HttpCliente())
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setLog(new RestAdapter.Log() {
					@Override
					public void log(String mensaje) {
						// FULL log level sends the headers and bodies of every request and
						// response here, tagged with a fixed prefix.
						System.out
								.println("************************LOG$" + mensaje);
					}
				}).build();
		this.service = restAdapter.create(InterfazBee.class);
		this.pagina = 1;
		this.lastId = 0;
		
		//se inicializa el controlador de la vista
		this.vista = new VistaController(ActividadMain.actividadMain, this);
		this.acti=act;
	}

	public String getNI() {
		return NI;
	}

	public void setNI(String nI) {
		NI = nI;
	}

	/**
	 * Race-results category chosen by getResultPush and read back in its callback.
	 */
	private String NI;

	/**
	 * Loads the race calendar. It marks the calendar as the current section, updates the category
	 * when NI is given, and adjusts paging for RETRIEVE before sending the request. Example: a new
	 * list sends page 1 with val 0, and two RETRIEVE_LISTA_ANTIGUA calls after it send pages 2 and
	 * 3. An unknown RETRIEVE leaves pagina unchanged and requests the same page again.
	 */
	public void getRaces(String NI, int RETRIEVE) {
		ActividadMain.swipe.setRefreshing(true);

		ActividadMain.locacionActual = UsoComun.MENU_CALENDARIO;

		// A null NI keeps the previous category, so later pages stay in the same list;
		// ActividadMain.nacionalInternacional must still be non-null for the tracking comparison
		// below.
		if (NI != null) {
			ActividadMain.nacionalInternacional = NI;
		}

		switch (RETRIEVE) {
		case UsoComun.RETRIEVE_LISTA_NUEVA:
			
			//trackeo
			if(ActividadMain.nacionalInternacional.trim().toUpperCase().equals("NACIONAL")){
				UtilAnalytics.setupAppview(R.string.ListadoCarrerasNacionales);
			}else{
				UtilAnalytics.setupAppview(R.string.ListadoCarrerasInternacionales);
			}
			

			// A new list resets paging, rebuilds the header and category buttons, and starts a
			// fresh listRaces before the first page arrives.
			this.pagina = 1;
			this.val = 0;
			vista.cleanViews(true);
			vista.addSectionName("CALENDARIO DE CARRERAS", true);
			vista.addViewScreem(vista.getRacesBotons(ActividadMain.nacionalInternacional, true));
			ActividadMain.listRaces = new LinkedList<BeanRaces.Data.Races>();
			break;
		case UsoComun.RETRIEVE_LISTA_ANTIGUA:
			this.pagina = this.pagina + 1;
			this.val = 0;
			break;
		case UsoComun.RETRIEVE_LISTA_RECIENTE:
			this.pagina = this.pagina + 1;
			this.val = lastId;
			break;
		default:
			break;
		}

		service.getRaces(this.pagina, this.tamano, this.val,
				ActividadMain.nacionalInternacional, new Callback<BeanRaces>() {

					@Override
					public void failure(RetrofitError error) {
						ActividadMain.lock = false;
						ActividadMain.swipe.setRefreshing(false);
					}

					@Override
					public void success(BeanRaces races, Response response) {
						// pagina is read when the callback runs, so if another request has changed
						// it in the meantime, the newer value is reported.
						acti.setPagina(pagina);
						ActividadMain.lock = false;
						// If the user left the calendar, nothing is drawn or stored, but the lock
						// and spinner are still reset below.
						if (ActividadMain.locacionActual == UsoComun.MENU_CALENDARIO) {
							// The screen is cleared and rebuilt with the header, the buttons and
							// only this page's races, while listRaces keeps the races from every
							// page since the last new list.
							vista.cleanViews(true);
							vista.addSectionName("CALENDARIO DE CARRERAS", true);
							vista.addViewScreem(vista
									.getRacesBotons(ActividadMain.nacionalInternacional, true));
							for (BeanRaces.Data.Races iterable_element : races
									.getData().getRaces()) {
								vista.addViewScreem(vista
										.getCarreras(iterable_element));
								ActividadMain.listRaces
										.add(iterable_element);
							}
						}
						ActividadMain.swipe.setRefreshing(false);

					}
				});

	}
	

	/**
	 * Opens one race by id. It loads page 1 of category NI and shows the detail view if the id is
	 * on that page; otherwise it falls back to that page's list. NI must be non-null because it is
	 * trimmed.
	 */
	public void getDetalleRaces(String NI, String bundle_id) {
		ActividadMain.swipe.setRefreshing(true);
		ActividadMain.locacionActual = UsoComun.MENU_CALENDARIO;
		ActividadMain.listRaces = new LinkedList<BeanRaces.Data.Races>();
		vista.cleanViews(true);
		this.pagina = 1;
		this.val = 0;
		bundleId = bundle_id;
		ActividadMain.nacionalInternacional = NI;
		// Only an exact match with CARRERA_NACIONAL after trimming sets the national flag; every
		// other value counts as international.
		if (NI.trim().equals(UsoComun.CARRERA_NACIONAL)) {
			ActividadMain.carreraNacional = true;
		} else {
			ActividadMain.carreraNacional = false;
		}

		NacionalInternacional = NI;
		service.getRaces(this.pagina, this.tamano, this.val,
				NacionalInternacional, new Callback<BeanRaces>() {

					@Override
					public void failure(RetrofitError error) {
						ActividadMain.lock = false;
						ActividadMain.swipe.setRefreshing(false);
					}

					@Override
					public void success(BeanRaces races, Response response) {
						acti.setPagina(pagina);
						ActividadMain.lock = false;
						// Records whether any race on the page matched bundleId, which decides
						// between the detail view and the list.
						boolean agregado = false;
						for (BeanRaces.Data.Races iterable_element : races
								.getData().getRaces()) {
							ActividadMain.listRaces.add(iterable_element);
							// The race id is trimmed but bundleId is compared as given; if several
							// races share the id, each one adds a detail view.
							if (iterable_element.getId().trim()
									.equals(bundleId)
									&& ActividadMain.locacionActual == UsoComun.MENU_CALENDARIO) {
								agregado = true;
								vista.addViewScreemDetalle(vista
										.getDetalleRaces(iterable_element));
							}
						}
						// In the fallback, only a category equal to CARRERA_INTER_NACIONAL shows
						// the international buttons; any other value shows the national ones.
						if (!agregado && ActividadMain.locacionActual == UsoComun.MENU_CALENDARIO) {

							if (NacionalInternacional.trim().equals(
									UsoComun.CARRERA_INTER_NACIONAL)) {
								vista.addViewScreem(vista.getRacesBotons(
										UsoComun.CARRERA_INTER_NACIONAL, true));
							} else {
								vista.addViewScreem(vista.getRacesBotons(
										UsoComun.CARRERA_NACIONAL, true));
							}
							for (BeanRaces.Data.Races iterable_element : races
									.getData().getRaces()) {
								vista.addViewScreem(vista
										.getCarreras(iterable_element));
							}
						}
						ActividadMain.swipe.setRefreshing(false);
					}
				});

	}

	/**
	 * Loads the tips list with the same paging modes as getRaces. Views are not cleared on
	 * success, so each new page is appended under the "CONSEJOS" header.
	 */
	public void getRecomendation(LinearLayout linear, int RETRIEVE) {
		ActividadMain.locacionActual = UsoComun.MENU_CONSEJOS;
		ActividadMain.swipe.setRefreshing(true);
		switch (RETRIEVE) {
		case UsoComun.RETRIEVE_LISTA_NUEVA:
			this.pagina = 1;
			this.val = 0;
			
			//trackeo
			UtilAnalytics.setupAppview(R.string.ListadoConsejos);
			
			vista.cleanViews(true);
			vista.addSectionName("CONSEJOS", true);
			ActividadMain.recomendations = new LinkedList<BeanRecommendationListing.Data.Recomendations>();
			break;
		case UsoComun.RETRIEVE_LISTA_ANTIGUA:
			this.pagina = this.pagina + 1;
			this.val = 0;
			break;
		case UsoComun.RETRIEVE_LISTA_RECIENTE:
			this.pagina = this.pagina + 1;
			this.val = lastId;
			break;
		default:
			break;
		}

		service.getRecomendations(this.pagina, this.tamano, this.val,
				new Callback<BeanRecommendationListing>() {

					@Override
					public void success(BeanRecommendationListing recommendations,
							Response response) {
						ActividadMain.lock = false;
						acti.setPagina(pagina);
						// Each tip is drawn and also kept in ActividadMain.recomendations, which
						// is reset only by a new list or a detail request.
						if (ActividadMain.locacionActual == UsoComun.MENU_CONSEJOS) {
							for (BeanRecommendationListing.Data.Recomendations iterable_element : recommendations
									.getData().getRecommendations()) {
								vista.addViewScreem(vista
										.getConsejo(iterable_element));
								ActividadMain.recomendations
										.add(iterable_element);
							}
						}
						ActividadMain.swipe.setRefreshing(false);
					}

					@Override
					public void failure(RetrofitError error) {
						ActividadMain.swipe.setRefreshing(false);
						ActividadMain.lock = false;
					}
				});

	}

	/**
	 * Opens one tip by id. It fetches page 1 of the tips and shows the matching tip's detail; if
	 * none matches, it lists the page without a section header.
	 */
	public void getDetalleRecomendation(LinearLayout linear, String bundle_id) {
		ActividadMain.locacionActual = UsoComun.DETALLE_CONSEJOS;
		ActividadMain.swipe.setRefreshing(true);
		this.bundleId = bundle_id;
		this.pagina = 1;
		this.val = 0;
		vista.cleanViews(true);

		ActividadMain.recomendations = new LinkedList<BeanRecommendationListing.Data.Recomendations>();
		service.getRecomendations(this.pagina, this.tamano, this.val,
				new Callback<BeanRecommendationListing>() {

					@Override
					public void success(BeanRecommendationListing recommendations,
							Response response) {
						ActividadMain.lock = false;
						acti.setPagina(pagina);
						boolean agregado = false;
						for (BeanRecommendationListing.Data.Recomendations iterable_element : recommendations
								.getData().getRecommendations()) {
							ActividadMain.recomendations.add(iterable_element);
							// The match uses the same rule as races: the tip id is trimmed and
							// bundleId is used as given.
							if (iterable_element.getId().trim()
									.equals(bundleId)
									&& ActividadMain.locacionActual == UsoComun.DETALLE_CONSEJOS) {
								agregado = true;
								vista.addViewScreemDetalle(vista
										.getDetalleConsejo(iterable_element));
							}
						}
						if (!agregado && ActividadMain.locacionActual == UsoComun.DETALLE_CONSEJOS) {
							for (BeanRecommendationListing.Data.Recomendations iterable_element : recommendations
									.getData().getRecommendations()) {
								vista.addViewScreem(vista
										.getConsejo(iterable_element));
							}
						}
						ActividadMain.swipe.setRefreshing(false);
					}

					@Override
					public void failure(RetrofitError error) {
						ActividadMain.swipe.setRefreshing(false);
						ActividadMain.lock = false;
					}
				});

	}

	/**
	 * Loads the quotes list with the same paging modes. As with tips, success appends each page's
	 * quotes to the screen and to ActividadMain.listaFrase.
	 */
	public void getQuote(LinearLayout linear, int RETRIEVE) {
		ActividadMain.swipe.setRefreshing(true);
		ActividadMain.locacionActual = UsoComun.MENU_FRASES;
		switch (RETRIEVE) {
		case UsoComun.RETRIEVE_LISTA_NUEVA:
			this.pagina = 1;
			this.val = 0;
			vista.cleanViews(true);
			vista.addSectionName("FRASES", true);
			
			//trackeo
			UtilAnalytics.setupAppview(R.string.ListadoFrases);

			ActividadMain.listaFrase = new LinkedList<BeanQuote.Data.Quote>();
			break;
		case UsoComun.RETRIEVE_LISTA_ANTIGUA:
			this.pagina = this.pagina + 1;
			this.val = 0;

			break;
		case UsoComun.RETRIEVE_LISTA_RECIENTE:
			this.pagina = this.pagina + 1;
			this.val = lastId;
			break;
		default:
			break;
		}
		service.getQuotes(this.pagina, this.tamano, this.val,
				new Callback<BeanQuote>() {

					@Override
					public void success(BeanQuote quotes, Response response) {
						acti.setPagina(pagina);
						ActividadMain.lock = false;
						if (ActividadMain.locacionActual == UsoComun.MENU_FRASES) {

							for (BeanQuote.Data.Quote iterable_element : quotes
									.getData().getQuotes()) {
								vista.addViewScreem(vista
										.getFrases(iterable_element));
								ActividadMain.listaFrase
										.add(iterable_element);
							}
						}
						ActividadMain.swipe.setRefreshing(false);
					}

					@Override
					public void failure(RetrofitError error) {
						ActividadMain.lock = false;
						ActividadMain.swipe.setRefreshing(false);
					}
				});
	}

	/*
	 * DIRECTORIO DE CLUBES
	 */
	public void getRegiones(LinearLayout linear) {
		ActividadMain.locacionActual = UsoComun.MENU_DIRECTORIO;
		ActividadMain.swipe.setRefreshing(true);
		vista.cleanViews(true);
		vista.addSectionName("DIRECTORIO DE CLUBES", true);
		ActividadMain.listEstados = new LinkedList<BeanRegion.Data.Results>();
		service.getRegiones(new Callback<BeanRegion>() {

			@Override
			public void success(BeanRegion regions, Response response) {
				if (ActividadMain.locacionActual == UsoComun.MENU_DIRECTORIO) {
					for (BeanRegion.Data.Results iterable_element : regions
							.getData().getResults()) {
						vista.addViewScreem(vista
								.getDirectorioRegiones(iterable_element));
						ActividadMain.listEstados
								.add(iterable_element);
					}
				}
				ActividadMain.swipe.setRefreshing(false);
			}

			@Override
			public void failure(RetrofitError error) {
				ActividadMain.swipe.setRefreshing(false);
			}
		});
	}
	
	/**
	 * TRACK.PATH
	 */
	public void getRoutes(LinearLayout linear)
	{
		ActividadMain.locacionActual = UsoComun.MENU_ROUTES;
		ActividadMain.swipe.setRefreshing(true);
		vista.cleanViews(true);
		vista.addSectionName("RUTAS", true);		
		ActividadMain.listRoutes = new LinkedList<BeanRoute.Data.Results>();
		service.getRoutesList(new Callback<BeanRoute>() {
			@Override
			public void success(BeanRoute routes, Response response) {
				if (ActividadMain.locacionActual == UsoComun.MENU_ROUTES) {
					for (BeanRoute.Data.Results iterable_element : routes
							.getData().getResults()) {
						vista.addViewScreem(vista
								.getRoutes(iterable_element));
						ActividadMain.listRoutes
								.add(iterable_element);
					}
				}
				ActividadMain.swipe.setRefreshing(false);
			}
			@Override
			public void failure(RetrofitError error) {
				ActividadMain.swipe.setRefreshing(false);
			}
		});
	}

	/**
	 * Shows the clubs of one state. Two header rows are added to the container before the request:
	 * the directory header and the state name in upper case on a coloured background. A tap on
	 * either row acts as the back button. The clubs are then fetched by id_state.
	 */
	public void getRunnerClub(int id_state, String name) {

		ActividadMain.locacionActual = UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO;
		
		UtilAnalytics.setupAppview(R.string.ListadoClubes);

		View marco = vista.getSeccionIdentificador("DIRECTORIO DE CLUBES");

		ActividadMain.listRunnersClub = new LinkedList<BeanRunnerClub.Data.RunnerClubs>();

		marco.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActividadMain.actividadMain.onBackPressed();

			}
		});
		acti.linearLayoutContenedor.addView(marco);

		// name must be non-null, because it is upper-cased for the header.
		View estado = vista.getSeccionIdentificador(name.toUpperCase());
		estado.setBackgroundColor(ActividadMain.actividadMain.getResources().getColor(R.color.azulEstadoback));
		estado.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActividadMain.actividadMain.onBackPressed();

			}
		});
		acti.linearLayoutContenedor.addView(estado);

		ActividadMain.locacionActual = UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO;
		ActividadMain.actividadMain.setActionBarIcon(UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO);

		ActividadMain.swipe.setRefreshing(true);
		service.getRunnerClub(id_state, new Callback<BeanRunnerClub>() {

			@Override
			public void success(BeanRunnerClub clubs, Response response) {
				if (ActividadMain.locacionActual == UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO) {

					// listaVista2 is cleared only when a response is shown, so it holds the club
					// views of the last displayed state.
					ActividadMain.listaVista2.clear();

					for (BeanRunnerClub.Data.RunnerClubs iterable_element : clubs
							.getData().getRunnerClubs()) {
						View v = vista.getDirectorioRegionDetalle(iterable_element);
						ActividadMain.listaVista2.add(v);
						vista.addViewScreemDetalle(v);
						ActividadMain.listRunnersClub.add(iterable_element);
					}
				}
				ActividadMain.swipe.setRefreshing(false);
			}

			@Override
			public void failure(RetrofitError error) {
				ActividadMain.swipe.setRefreshing(false);
			}
		});
	}

	/*
	 * RESULTADOS DE CARRERAS
	 */
	public void getResultNacional() {

		ActividadMain.swipe.setRefreshing(true);

		service.getRacesResulsts(1, 10, 0, UsoComun.CARRERA_NACIONAL,
				new Callback<JsonObject>() {

					@Override
					public void success(JsonObject json, Response response) {
						ActividadMain.swipe.setRefreshing(false);
						setRacesResults(json);
						vista.genRaceResults(acti.linearLayoutContenedor,
								json, UsoComun.CARRERA_NACIONAL);
					}

					@Override
					public void failure(RetrofitError error) {
						ActividadMain.swipe.setRefreshing(false);
					}
				});
	}
	
	/**
	 * Opens one race's results from a push. NI is compared with the lower-cased enum names, so
	 * "resultados_nacionales" selects CARRERA_NACIONAL. If neither name matches, the category
	 * keeps its previous value.
	 */
	public void getResultPush(String NI, String bundle_ID) {
		if(NI.trim().equals(Seccion.RESULTADOS_NACIONALES.name().toLowerCase()))
			setNI(UsoComun.CARRERA_NACIONAL);
		if(NI.trim().equals(Seccion.RESULTADOS_INTERNACIONALES.name().toLowerCase()))
			setNI(UsoComun.CARRERA_INTER_NACIONAL);
		setBundleId(bundle_ID);
		ActividadMain.swipe.setRefreshing(true);
		// Only the first 10 results of the category are searched for bundle_ID.
		service.getRacesResulsts(1, 10, 0, getNI(),
				new Callback<JsonObject>() {
					@Override
					public void success(JsonObject json, Response response) {
						ActividadMain.swipe.setRefreshing(false);
						ActividadMain.actividadMain.setJsonRacesResult(json);
						ActividadMain.actividadMain.setNI(getNI());
						setRacesResults(json);
						// The response must contain data.races; each race's "id" is trimmed and
						// compared with the bundle id, and each match is drawn as separate male
						// and female result lists.
						JsonArray races = json.getAsJsonObject("data").getAsJsonArray("races");
						int racesCount = races.size();
	
						for (int i = 0; i < racesCount; i++) {
							JsonObject r = races.get(i).getAsJsonObject();
							if (r.get("id").getAsString().trim().equals(getBundleId())){
								vista.genResultsListMaleFemale(acti.linearLayoutContenedor, r);
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						ActividadMain.swipe.setRefreshing(false);
					}
				});
	}

	/**
	 * The same request and drawing as getResultNacional, for the international category.
	 */
	public void getResultInterNacional() {
		ActividadMain.swipe.setRefreshing(true);

		service.getRacesResulsts(1, 10, 0, UsoComun.CARRERA_INTER_NACIONAL,
				new Callback<JsonObject>() {

					@Override
					public void success(JsonObject json, Response response) {
						ActividadMain.swipe.setRefreshing(false);
						setRacesResults(json);
						vista.genRaceResults(acti.linearLayoutContenedor,
								json, UsoComun.CARRERA_INTER_NACIONAL);
					}

					@Override
					public void failure(RetrofitError error) {
						ActividadMain.swipe.setRefreshing(false);
					}
				});
	}

	public JsonObject getRacesResults() {
		return racesResults;
	}

	public void setRacesResults(JsonObject racesResults) {
		this.racesResults = racesResults;
	}

	/**
	 * Fetches the regions as raw JSON and extracts state names with JsonTool. The JSON is printed
	 * when the list is non-null; nothing is drawn or stored.
	 */
	public void getRegiones2() {
		service.getRegiones2(new Callback<JsonObject>() {
			@Override
			public void success(JsonObject json, Response response) {
				JsonTool tool = new JsonTool();
				List<String> l = tool.getEstados(json);
				if (l != null) {
					System.out.println("l!=null  : " + json.toString());
				}
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	/**
	 * Draws the training plans only if the plans section is still current. This method does not
	 * start the spinner, but its callbacks stop it.
	 */
	public void getPlan() {
		ActividadMain.locacionActual = UsoComun.MENU_PLANES_ENTRENAMIENTO;
		service.getPlans(new Callback<JsonObject>() {

			@Override
			public void success(JsonObject json, Response response) {
				if (ActividadMain.locacionActual == UsoComun.MENU_PLANES_ENTRENAMIENTO) {
					vista.getPlan(json);
				}
				System.out.println("arg0 " + json.toString());
				ActividadMain.swipe.setRefreshing(false);
			}

			@Override
			public void failure(RetrofitError error) {
				ActividadMain.swipe.setRefreshing(false);
			}
		});
	}

	private View view;

	/**
	 * Fills the plan-type spinner with plans fetched from the server. The view is stored first
	 * because the callback finds the spinner inside it, so the view must contain
	 * spinnerCalendarPlanType.
	 */
	public void getPlanCalendarTrainig(View view) {
		this.setView(view);
		service.getPlans(new Callback<JsonObject>() {

			@Override
			public void success(JsonObject json, Response response) {

				Spinner spinnerCalendarPlanType = (Spinner) getView()
						.findViewById(R.id.spinnerCalendarPlanType);

				AdaptadorSpinnerCalendarTraingPlan adp = new AdaptadorSpinnerCalendarTraingPlan(
						acti,
						R.layout.eurunner_spinner_training_calendar,
						json);

				spinnerCalendarPlanType.setAdapter(adp);

				// Keeps the raw plans JSON on the spinner as its tag, for code that reads the
				// spinner later.
				spinnerCalendarPlanType.setTag(json);

				// A previously chosen plan label is turned into an adapter position and selected.
				if (!plan.equals("---")) {
					int spinnerPosition = adp.getPosition(plan);
					spinnerCalendarPlanType.setSelection(spinnerPosition);
				} 

				ActividadMain.swipe.setRefreshing(false);
			}

			@Override
			public void failure(RetrofitError error) {
				ActividadMain.swipe.setRefreshing(false);
			}
		});
	}


	public int getPagina() {
		return pagina;
	}

	public void setPagina(int pagina) {
		this.pagina = pagina;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
	
	public String getBundleId() {
		return bundleId;
	}

	public void setBundleId(String id) {
		this.bundleId=id;
	}

	/**
	 * Fetches a route's map data. The fragment is kept in fdr so the callback can reach it, and
	 * the JSON is stored on the activity, which is set to null on failure.
	 */
	public void getRoutePoints(int id, FragmentDetalleRoute fdr2) {
		fdr=fdr2;
		service.getRoutePoints(id, new Callback<JsonObject>() {
			@Override
			public void success(JsonObject json, Response response) {
				ActividadMain.swipe.setRefreshing(false);
				acti.routePoints = json;
				
				System.out.println("wawa" + ActividadMain.actividadMain.routePoints);
				
				// map_center arrives as strings and is parsed to doubles (e.g. "19.43" gives
				// 19.43); a non-numeric value throws inside the callback.
				double lat=Double.parseDouble(json.getAsJsonObject("data").getAsJsonObject("map_center").get("lat").getAsString());
				double lng=Double.parseDouble(json.getAsJsonObject("data").getAsJsonObject("map_center").get("lng").getAsString());
				JsonArray points=json.getAsJsonObject("data").getAsJsonArray("map_points");
				System.out.println("lat: "+lat+"\n lng: "+lng);
				// The map is drawn only if the user is still on the route detail screen; the
				// parsed values and routePoints are kept either way.
				if (ActividadMain.locacionActual == UsoComun.DETALLE_ROUTE) {
					fdr.mapa(lat,lng,points);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				ActividadMain.swipe.setRefreshing(false);
				acti.routePoints = null;
			}
		});
	}
}
