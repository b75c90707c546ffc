/*
 * Runs the app's single main screen, a scrolling container whose content is swapped between
 * sections according to the static screen code locacionActual. Drawer clicks, push notifications,
 * the back key and state restore all set that code, then either ask one of two REST helpers for
 * data or redraw from lists cached in static fields. onSaveInstanceState writes, for each code,
 * the lists, detail items or JSON text that the matching branch of onCreate reads back to redraw
 * without a new request. Static fields, including actividadMain, are the state that other classes
 * and the static methods here share with the activity. A scroll listener asks for the next page of
 * the current list when the bottom is reached, guarded by the static lock flag.
 */
package com.soldania.eurunners.modelo.actividad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.soldania.eurunners.ActivityStats;
import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.UsoComun;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.comun.Seccion;
import com.soldania.eurunners.fragment.DrawerItem;
import com.soldania.eurunners.modelo.actividad.settings.ActivitySettings;
import com.soldania.eurunners.modelo.adaptador.DrawerListAdapter;
import com.soldania.eurunners.modelo.adaptador.DrawerListAdapter2;
import com.soldania.eurunners.modelo.gcm.RegistroGoogleCloudMessage;
import com.soldania.eurunners.modelo.rest.RestBee2;
import com.soldania.eurunners.modelo.rest.RestEu2;
import com.soldania.eurunners.modelo.rest.bean.BeanQuote;
import com.soldania.eurunners.modelo.rest.bean.BeanRaces;
import com.soldania.eurunners.modelo.rest.bean.BeanRecommendationListing;
import com.soldania.eurunners.modelo.rest.bean.BeanRegion;
import com.soldania.eurunners.modelo.rest.bean.BeanRoute;
import com.soldania.eurunners.modelo.rest.bean.BeanRssNoticias;
import com.soldania.eurunners.modelo.rest.bean.BeanRunnerClub;
import com.soldania.eurunners.modelo.sqlite.SqliteHelper;
import com.soldania.eurunners.modelo.vista.VistaController;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class ActividadMain extends ActionBarActivity {

	// Cached lists for each section, kept in static fields so they live as long as the process
	// does; onCreate restores them from the saved bundle and the back key redraws lists from them
	// without asking the server again.
	public static LinkedList<BeanRssNoticias.BeanListArticle> listArticle;
	public static LinkedList<BeanRaces.Data.Races> listRaces;
	public static LinkedList<BeanRoute.Data.Results> listRoutes;
	public static LinkedList<BeanRecommendationListing.Data.Recomendations> recomendations;
	public static LinkedList<BeanQuote.Data.Quote> listaFrase;
	public static LinkedList<BeanRegion.Data.Results> listEstados;

	public static LinkedList<BeanRunnerClub.Data.RunnerClubs> listRunnersClub;

	// Vertical scroll offset to return to; set by storeScrollPoss or from the saved "scrollPoss"
	// key and applied a little later by setScrollPos.
	public static int scrollPos;
	
	// The items shown on the open detail screens; onSaveInstanceState stores the current one under
	// the "detalle" key and onCreate redraws the detail from it.
	public static BeanRssNoticias.BeanListArticle beanDetalleNoticia42k;

	public static BeanRecommendationListing.Data.Recomendations beanDetalleRecomendation;
	public static BeanRunnerClub.Data.RunnerClubs beanDetalleRunnerClub;
	public static BeanRaces.Data.Races beanDetalleRace;
	public static BeanRoute.Data.Results beanRoute;
	// Name of the region whose clubs are listed; used as the coloured header of the club screens
	// and upper-cased when the back key rebuilds that header.
	public static String estado;

	public JsonObject routePoints;

	public Object objDetalle;
	public Object bean;

	public int id_state;
	public BeanQuote beanQuote;

	public boolean enPausa;

	// Swipe container used only as a loading spinner: pull-to-refresh is disabled in onCreate, and
	// the drawer listener switches the spinner on and off.
	public static SwipeRefreshLayout swipe;

	private DrawerListAdapter adpDrawer;
	private DrawerLayout drawerLayout;

	private ArrayList<DrawerItem> items;
	private ListView drawerList;

	public static WebView webView;
	// Code of the screen currently shown. 100000 means nothing has been shown yet and makes
	// onCreate load the news list. setActionBarIcon and setLocationActual also write this field,
	// so calling them changes the current screen code as a side effect.
	public static int locacionActual = 100000;

	public static String nacionalInternacional = "";
	// Set to true by the scroll listener as soon as it asks for another page; while it stays true
	// the listener requests nothing, so one bottom-of-list event produces a single request.
	public static boolean lock = false;
	// Chooses between the national and the international race buttons when the race calendar is
	// redrawn; saved under "nacionalInternacional" for the calendar codes.
	public static boolean carreraNacional = true;

	public static final String TAG = Activity.class.getSimpleName();

	// REST helpers, created again in each onCreate with the new activity; pages of news and 42k
	// articles go through restEu2 and the other sections through restBee2.
	public static RestBee2 restBee2;
	public static RestEu2 restEu2;
	public static Bitmap bitmap;

	// Second view cache; onCreate gives it a new list and removeAllViewsAndReferences clears it
	// along with listaVista.
	public static List<View> listaVista2;

	// Views of the current list kept for the back key. onCreate puts the top ad banner in first.
	// When the list holds more than 3 views, going back from a detail adds them to the container
	// again instead of rebuilding them.
	public List<View> listaVista;
	public LinearLayout linearLayoutContenedor;
	public VistaController vista;
	public static ScrollView scroll;

	public ImageView imageViewBottonRegresar;
	public ImageView imageViewBottonMenu;

	public ProgressDialog cargando;

	public boolean seccionCarreraNacional = true;
	public static Activity ct;

	// Page index of the paged list being shown; saved and then handed to the REST helper that owns
	// the section, so the next-page requests go on from the right page.
	private int pagina = 0;

	// Race id and results scope used to find a race inside jsonRacesResult; MaleFemale is the
	// group chosen on the results list.
	private String id;
	private String NI;
	private String MaleFemale;
	// JSON text for the three levels of the training plan screens (plan, type of plan, detail of
	// plan), kept as strings so they can be saved and parsed again.
	private String planes1;
	private String planes2;
	private String planes3;

	// Whole race-results response. It is saved as text and parsed again on restore, and races are
	// looked up in its data.races array by id.
	private JsonObject jsonRacesResult;
	private JsonObject objJson;

	// True until a push has been answered with either dialog button; saved so a recreated activity
	// does not show the same push dialog a second time.
	private boolean push = true;

	private String pushTitle = "";
	private String pushContenido = "";

	private boolean motivaHide = true;
	private boolean planHide = true;

	// Text handed to the training calendar add/edit and detail views; saved under "string" for
	// those two codes.
	private String stringVar = "";

	private Herramienta herramienta;

	// FILECHOOSER FROM THE WEB
	// //////////////

	public static ValueCallback<Uri> mUM;
	// WebView file chooser callbacks: mUMA takes the array result on Lollipop and later, mUM the
	// single result on older versions. mCM holds a URI string that is used when the result intent
	// is null, and FCR is the request code that onActivityResult checks for.
	public static ValueCallback<Uri[]> mUMA;
	public static String mCM;
	public static int FCR = 1;

	// Builds the screen and then chooses one of three start paths. A launch from a push shows the
	// push dialog and loads nothing else. A recreation with saved state restores the fields for
	// the saved code and redraws that screen, from cached lists when they are not empty. Any other
	// launch loads the news list when the code is still 100000. Every exception during the redraw
	// falls back to news.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_main_recargado);

		herramienta = new Herramienta();

		// The first-run flag lives in the private preferences file. It is written and committed as
		// "true" before the welcome dialog about data use appears.
		SharedPreferences pref = getSharedPreferences("MisPreferences",  MODE_PRIVATE);

		if (pref.getString("estado", "false") == "false") {
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("estado", "true");
			editor.commit();

			AlertDialog.Builder builder = new AlertDialog.Builder(ActividadMain.this);
			builder.setTitle("Bienvenido");
			builder.setMessage("Recuerda utilizar una red WiFi para optimizar tu consumo de datos");
			AlertDialog alert = builder.create();
			alert.show();
			
		}

		// Published before the helpers are built, so every object created below, and static
		// methods such as startPreview, can reach this instance.
		actividadMain = this;

		// Pull-to-refresh is turned off here; the spinner can still be shown by calling
		// setRefreshing.
		swipe = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipe.setEnabled(false);

		RegistroGoogleCloudMessage gcm = new RegistroGoogleCloudMessage(this);
		gcm.registrarGcm();

		// These helpers replace the static references left by any earlier instance, so callbacks
		// go to the activity that now exists.
		restBee2 = new RestBee2(this);
		restEu2 = new RestEu2(this);

		// The local database is initialized before any screen is drawn or restored.
		SqliteHelper sqlite = new SqliteHelper();
		sqlite.dbInitialize();

		linearLayoutContenedor = (LinearLayout) findViewById(R.id.ContenedorPrincipal);
		listaVista = new ArrayList<View>();
		listaVista2 = new ArrayList<View>();

		scroll = (ScrollView) findViewById(R.id.scrollView1);

		// Built after restBee2 because the view controller is given that helper.
		vista = new VistaController(this, restBee2);

		// Must run before the restore path calls setActionBarIcon, which only changes the back
		// button's visibility when the button has already been found.
		setBotonesBarra();

		// Attaches the paging listener, which checks the bottom of the list on each scroll change.
		scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);

		// The top ad banner is always the first entry of listaVista.
		View adTop = findViewById(R.id.adBannerTop);
		listaVista.add(adTop);

		setSwipeRefreshingLook();

		ImageView imageViewSettings = (ImageView) findViewById(R.id.imageViewBottonSettings);
		imageViewSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSettings();

			}
		});

		// The statistics filter fields are read back on every recreation, whatever screen code was
		// saved; onSaveInstanceState writes all of them on every save.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("push")) {
				push = savedInstanceState.getBoolean("push");
			}
			if (savedInstanceState.containsKey("statisticsPosition")) {
				statisticsPosition = savedInstanceState.getInt("statisticsPosition");
			}
			if (savedInstanceState.containsKey("statisticsMonth")) {
				statisticsMonth = savedInstanceState.getInt("statisticsMonth");
			}
			if (savedInstanceState.containsKey("statisticsDatefrom")) {
				statisticsDatefrom = savedInstanceState.getString("statisticsDatefrom");
			}
			if (savedInstanceState.containsKey("statisticsDateto")) {
				statisticsDateto = savedInstanceState.getString("statisticsDateto");
			}
			if (savedInstanceState.containsKey("statisticsDateFromDay") & savedInstanceState.containsKey("statisticsDateFromMonth")
					& savedInstanceState.containsKey("statisticsDateFromYear")) {
				statisticsDateFromDay = savedInstanceState.getInt("statisticsDateFromDay");
			}
			statisticsDateFromMonth = savedInstanceState.getInt("statisticsDateFromMonth");
			statisticsDateFromYear = savedInstanceState.getInt("statisticsDateFromYear");
			if (savedInstanceState.containsKey("statisticsDateToDay") & savedInstanceState.containsKey("statisticsDateToMonth")
					& savedInstanceState.containsKey("statisticsDateToYear")) {
				statisticsDateToDay = savedInstanceState.getInt("statisticsDateToDay");
			}
			statisticsDateToMonth = savedInstanceState.getInt("statisticsDateToMonth");
			statisticsDateToYear = savedInstanceState.getInt("statisticsDateToYear");
		}

		// Verifica si la app fue abierta por push
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("push") && push) {
			// The push path skips the normal content load below, so nothing is shown yet (100000),
			// whatever code the process kept. If the user declines the dialog, cancelButtonPush
			// supplies the default screen.
			locacionActual = 100000;
			// processIntent stores the push title and text and shows the dialog; that dialog's
			// buttons decide what gets loaded.
			processIntent(getIntent());
			getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			// Without saved state this branch skips restoring, so locacionActual keeps whatever
			// the static field already holds in this process; in a new process that is 100000.
			if (savedInstanceState != null) {

				// setActionBarIcon writes the same code again and shows the back button for
				// sub-screens, while setDrawerList2 highlights the parent drawer entry.
				locacionActual = savedInstanceState.getInt("locacionActual");
				setActionBarIcon(locacionActual);
				setDrawerList2(locacionActual);

				if (savedInstanceState.containsKey("scrollPoss")) {
					scrollPos = savedInstanceState.getInt("scrollPoss");
				}

				// The generic "listado" entry is read once here and then cast, in the switch
				// below, to the list type that the saved code uses.
				Serializable objSeriarizable = savedInstanceState.getSerializable("listado");
				if (savedInstanceState.containsKey("pagina")) {
					pagina = savedInstanceState.getInt("pagina");
				}

				// News and 42k paging goes through restEu2, while race, tip and quote paging goes
				// through restBee2, so only the helper of the saved section gets the page back.
				if (locacionActual == UsoComun.MENU_42k || locacionActual == UsoComun.MENU_NOTICIAS
						|| locacionActual == UsoComun.DETALLE_42k
						|| locacionActual == UsoComun.DETALLE_NOTICIA) {
					restEu2.setPagina(pagina);
				}

				if (locacionActual == UsoComun.MENU_CALENDARIO || locacionActual == UsoComun.MENU_CONSEJOS
						|| locacionActual == UsoComun.MENU_FRASES
						|| locacionActual == UsoComun.DETALLE_CARRERAS
						|| locacionActual == UsoComun.DETALLE_CONSEJOS
						|| locacionActual == UsoComun.DETALLE_FRASES) {
					restBee2.setPagina(pagina);
				}

				// A missing key, a failed cast or a JSON parse error here is caught and ignored;
				// the fields affected keep their earlier values and the redraw below deals with
				// them.
				try {
					switch (locacionActual) {
					case UsoComun.DETALLE_CONSEJOS:
						recomendations = (LinkedList<BeanRecommendationListing.Data.Recomendations>) savedInstanceState.getSerializable("listado");
						beanDetalleRecomendation = (BeanRecommendationListing.Data.Recomendations) savedInstanceState.getSerializable("detalle");
						break;

					case UsoComun.DETALLE_NOTICIA:
						beanDetalleNoticia42k = (BeanRssNoticias.BeanListArticle) savedInstanceState.getSerializable("detalle");
						listArticle = (LinkedList<BeanRssNoticias.BeanListArticle>) objSeriarizable;
						break;
					case UsoComun.DETALLE_42k:
						beanDetalleNoticia42k = (BeanRssNoticias.BeanListArticle) savedInstanceState.getSerializable("detalle");
						listArticle = (LinkedList<BeanRssNoticias.BeanListArticle>) objSeriarizable;
						break;
					case UsoComun.DETALLE_CARRERAS:
						beanDetalleRace = (BeanRaces.Data.Races) savedInstanceState.getSerializable("detalle");
						listRaces = (LinkedList<BeanRaces.Data.Races>) objSeriarizable;
						break;
					case UsoComun.DETALLE_DIRECTORIO_DE_CLUBES:
						listRunnersClub = (LinkedList<BeanRunnerClub.Data.RunnerClubs>) savedInstanceState.getSerializable("listadoClubs");
						listEstados = (LinkedList<BeanRegion.Data.Results>) savedInstanceState.getSerializable("listadoEstado");
						estado = savedInstanceState.getString("estado");
						beanDetalleRunnerClub = (BeanRunnerClub.Data.RunnerClubs) savedInstanceState.getSerializable("detalle");
						break;
					// Results were saved as JSON text, so they are parsed again into an object;
					// the id and scope are restored to find the race later.
					case UsoComun.MENU_RESULTADO:
						JsonParser parser = new JsonParser();
						jsonRacesResult = parser.parse(savedInstanceState.getString("resultado")).getAsJsonObject();

						setId(savedInstanceState.getString("id"));
						setNI(savedInstanceState.getString("NI"));

						break;

					case UsoComun.RESULTADO_HOMBRE_MUJER:
						JsonParser parser2 = new JsonParser();
						jsonRacesResult = parser2.parse(savedInstanceState.getString("resultado")).getAsJsonObject();

						setId(savedInstanceState.getString("id"));
						setNI(savedInstanceState.getString("NI"));

						break;
					// The detail of the results also brings back the chosen group and the JSON of
					// the race that was open.
					case UsoComun.DETALLE_RESULTADO:
						JsonParser parser3 = new JsonParser();
						jsonRacesResult = parser3.parse(savedInstanceState.getString("resultado")).getAsJsonObject();

						setId(savedInstanceState.getString("id"));
						setNI(savedInstanceState.getString("NI"));
						setMaleFemale(savedInstanceState.getString("maleFemale"));
						setObjJson(parser3.parse(savedInstanceState.getString("json")).getAsJsonObject());

						break;
					case UsoComun.MENU_DIRECTORIO:
						listEstados = (LinkedList<BeanRegion.Data.Results>) savedInstanceState.getSerializable("listadoEstado");
						break;
					case UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO:
						listRunnersClub = (LinkedList<BeanRunnerClub.Data.RunnerClubs>) savedInstanceState.getSerializable("listadoClubs");
						listEstados = (LinkedList<BeanRegion.Data.Results>) savedInstanceState.getSerializable("listadoEstado");
						estado = savedInstanceState.getString("estado");
						break;
					case UsoComun.MENU_CONSEJOS:
						recomendations = (LinkedList<BeanRecommendationListing.Data.Recomendations>) objSeriarizable;
						break;
					case UsoComun.MENU_FRASES:
						listaFrase = (LinkedList<BeanQuote.Data.Quote>) objSeriarizable;
						break;
					case UsoComun.MENU_NOTICIAS:
						listArticle = (LinkedList<BeanRssNoticias.BeanListArticle>) objSeriarizable;
						break;

					case UsoComun.MENU_42k:
						listArticle = (LinkedList<BeanRssNoticias.BeanListArticle>) objSeriarizable;
						break;
					case UsoComun.MENU_CALENDARIO:
						listRaces = (LinkedList<BeanRaces.Data.Races>) objSeriarizable;
						break;

					case UsoComun.MENU_PLANES_ENTRENAMIENTO:
						planes1 = savedInstanceState.getString("planes1");
						break;
					case UsoComun.DETALLE_PLANES_ENTRENAMIENTO:
						planes1 = savedInstanceState.getString("planes1");
						planes2 = savedInstanceState.getString("planes2");
						planes3 = savedInstanceState.getString("planes3");
						break;
					case UsoComun.PLANES_ENTRENAMIENTO:
						planes1 = savedInstanceState.getString("planes1");
						planes2 = savedInstanceState.getString("planes2");
						break;
					// Both training calendar codes share the single saved string; for the add
					// screen it falls through to the same read.
					case UsoComun.MENU_CALENDARIO_ENTRENAMIENTO_ADD:
					case UsoComun.DETALLE_MENU_CALENDARIO:
						if (savedInstanceState.containsKey("string"))
							stringVar = savedInstanceState.getString("string");
					}

				} catch (Exception e) {

				}

			}

			// A refresh only stops the spinner; nothing is loaded again here.
			swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					swipe.setRefreshing(false);
				}
			});

			// With no screen yet shown, the news list is fetched and the drawer marks news as
			// selected.
			if (locacionActual == 100000) {

				restEu2.getNoticia(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
				setDrawerList2(UsoComun.MENU_NOTICIAS);
			} else {
				// Redraws the restored screen. The list sections draw from their cached list when
				// it holds items and otherwise ask the server for the first page. Any exception,
				// such as a null list on the directory screens, lands in the catch below and shows
				// news.
				try {
					setDrawerList2(locacionActual);
					switch (locacionActual) {
					case UsoComun.DETALLE_CONSEJOS:
						vista.addViewScreemDetalle(vista.getDetalleConsejo(beanDetalleRecomendation));
						break;
					case UsoComun.DETALLE_ROUTE:
						vista.addViewScreemDetalle(vista.getDetalleRoute(beanRoute));
						break;
					case UsoComun.MENU_NOTICIAS:

						// Each cached article is turned into a row; setScrollPos then brings back
						// the saved offset after the rows are added.
						if (listArticle != null && listArticle.size() > 0) {

							vista.cleanViews(true);
							vista.addSectionName("NOTICIAS", true);

							scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
							for (BeanRssNoticias.BeanListArticle item : listArticle) {
								vista.addViewScreem(vista.getNoticia(item, true));
							}
							scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);

							setScrollPos();
						} else {
							restEu2.getNoticia(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
						}

						break;

					case UsoComun.DETALLE_NOTICIA:
						vista.addViewScreemDetalle(vista.getDetalleNoticia(beanDetalleNoticia42k, true));
						break;
					case UsoComun.DETALLE_42k:
						vista.addViewScreemDetalle(vista.getDetalleNoticia(beanDetalleNoticia42k, false));
						break;
					case UsoComun.MENU_42k:
						if (listArticle != null && listArticle.size() > 0) {

							vista.cleanViews(true);
							vista.addSectionName(getResources().getString(R.string.eu_42k), true);

							scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
							for (BeanRssNoticias.BeanListArticle item : listArticle) {
								vista.addViewScreem(vista.get42k(item));
							}
							scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
							setScrollPos();

						} else {
							restEu2.getRss(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
						}
						break;
					case UsoComun.MENU_CALENDARIO:
						if (listRaces != null && listRaces.size() > 0) {
							vista.cleanViews(true);
							vista.addSectionName("CALENDARIO DE CARRERAS", true);

							// The second argument is the "nacionalInternacional" flag that
							// onSaveInstanceState wrote from carreraNacional for the calendar
							// codes.
							if (carreraNacional) {
								vista.addViewScreem(vista.getRacesBotons(UsoComun.CARRERA_NACIONAL, savedInstanceState.getBoolean("nacionalInternacional")));
							} else {
								vista.addViewScreem(vista.getRacesBotons(UsoComun.CARRERA_INTER_NACIONAL, savedInstanceState.getBoolean("nacionalInternacional")));
							}

							scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
							for (BeanRaces.Data.Races item : listRaces) {
								vista.addViewScreem(vista.getCarreras(item));
							}
							scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
							setScrollPos();

						} else {
							// An empty cache loads the national calendar first.
							restBee2.getRaces(UsoComun.CARRERA_NACIONAL, UsoComun.RETRIEVE_LISTA_NUEVA);
						}

						break;

					case UsoComun.MENU_DIRECTORIO:

						vista.cleanViews(true);
						vista.addSectionName("DIRECTORIO DE CLUBES", true);
						scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
						// listEstados is not checked for null here; a null list throws and falls
						// back to news through the catch.
						for (BeanRegion.Data.Results item : listEstados) {
							vista.addViewScreem(vista.getDirectorioRegiones(item));
						}
						scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
						setScrollPos();

						break;
					case UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO:

						vista.cleanViews(true);
						vista.addSectionName("DIRECTORIO DE CLUBES", true);
						// The region header is coloured in the state blue and placed before the
						// list of clubs.
						View directorio = vista.getSeccionIdentificador(estado);
						directorio.setBackgroundColor(actividadMain.getResources().getColor(R.color.azulEstadoback));
						vista.addViewScreem(directorio);
						scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
						for (BeanRunnerClub.Data.RunnerClubs item : listRunnersClub) {
							vista.addViewScreem(vista.getDirectorioRegionDetalle(item));
						}
						scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
						setScrollPos();
						break;
					case UsoComun.DETALLE_DIRECTORIO_DE_CLUBES:

						vista.cleanViews(true);
						vista.addSectionName("DIRECTORIO DE CLUBES", true);
						View directorioo = vista.getSeccionIdentificador(estado);
						directorioo.setBackgroundColor(actividadMain.getResources().getColor(R.color.azulEstadoback));
						vista.addViewScreem(directorioo);

						vista.addViewScreemDetalle(vista.getDetalleClub(beanDetalleRunnerClub));

						break;
					case UsoComun.DETALLE_CARRERAS:
						vista.addViewScreemDetalle(vista.getDetalleRaces(beanDetalleRace));
						break;
					case UsoComun.MENU_PLANES:
						restBee2.getPlan();
						break;
					case UsoComun.MENU_RESULTADO:
						vista.genRaceResults(linearLayoutContenedor, jsonRacesResult, getNI());
						break;
					case UsoComun.DETALLE_RESULTADO:

						// Finds the race whose trimmed id equals the saved id, for example a saved
						// "12" matches a race id of " 12 ", and draws its results for the saved
						// group. When no race matches, nothing is drawn.
						JsonArray races4 = jsonRacesResult.getAsJsonObject("data").getAsJsonArray("races");

						int racesCount4 = races4.size();
						for (int i = 0; i < racesCount4; i++) {
							JsonObject r = races4.get(i).getAsJsonObject();
							if (r.get("id").getAsString().trim().equals(id)) {
								vista.genResultsList(linearLayoutContenedor, r, getMaleFemale());
								break;
							}
						}
						break;
					case UsoComun.RESULTADO_HOMBRE_MUJER:

						// Same id search as the detail case, but it draws the men/women choice for
						// the race found.
						JsonArray races2 = jsonRacesResult.getAsJsonObject("data").getAsJsonArray("races");

						int racesCount2 = races2.size();
						for (int i = 0; i < racesCount2; i++) {
							JsonObject r = races2.get(i).getAsJsonObject();
							if (r.get("id").getAsString().trim().equals(id)) {
								vista.genResultsListMaleFemale(linearLayoutContenedor, r);
								break;
							}
						}
						break;

					case UsoComun.MENU_CONSEJOS:
						if (recomendations != null && recomendations.size() > 0) {
							vista.cleanViews(true);
							vista.addSectionName("CONSEJOS", true);

							scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
							for (BeanRecommendationListing.Data.Recomendations item : recomendations) {
								vista.addViewScreem(vista.getConsejo(item));
							}
							scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
							setScrollPos();

						} else {
							restBee2.getRecomendation(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
						}
						break;
					case UsoComun.MENU_FRASES:

						if (listaFrase != null && listaFrase.size() > 0) {
							vista.cleanViews(true);
							vista.addSectionName("FRASES", true);
							scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
							for (BeanQuote.Data.Quote item : listaFrase) {
								vista.addViewScreem(vista.getFrases(item));
							}
							scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
							setScrollPos();
						} else {
							restBee2.getQuote(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
						}
						break;
					case UsoComun.MENU_PLANES_ENTRENAMIENTO:

						// planes1 holds the JSON text of the plan screen, and the helper turns it
						// back into an object for the view controller.
						vista.getPlan(herramienta.getJsonObj(planes1));

						break;
					case UsoComun.MENU_CALENDARIO_ENTRENAMIENTO_ADD:

						vista.getTrainingCalendarAddEdit(stringVar);

						break;
					case UsoComun.DETALLE_MENU_CALENDARIO:

						vista.getTrainingCalendarDetail(stringVar);

						break;
					case UsoComun.MENU_CALENDARIO_ENTRENAMIENTO_CALENDAR:

						vista.getTrainingCalendar();

						break;

					case UsoComun.PLANES_ENTRENAMIENTO:
						vista.getPlanTipe(herramienta.getJsonObj(planes2));
						break;
					case UsoComun.DETALLE_PLANES_ENTRENAMIENTO:
						vista.getPlanDetail(herramienta.getJsonObj(planes3));
						break;
					// The club directory is fetched again from the server instead of being
					// restored.
					case UsoComun.DIRECTORIO_DE_CLUBES_DETALLE:
						vista.cleanViews(true);
						restBee2.getRegiones(linearLayoutContenedor);
						break;
					case UsoComun.MENU_ROUTES:
						removeAllViewsAndReferences();
						restBee2.getRoutes(linearLayoutContenedor);
						break;
					case UsoComun.MENU_MOTIVATE:
						restBee2.getQuote(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
						break;
					// getContext returns the application context, and starting an activity from a
					// context that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
					case UsoComun.MENU_MOVISTAR:
						Intent mov = new Intent(getContext(), MovistarActivity.class);
						mov.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mov);
						break;
					case UsoComun.MENU_STATITICS:
						vista.getPrueba();
						break;
					}
				} catch (Exception e) {
					// Any failure while redrawing leaves the user on the news list, as a fresh
					// start would.
					setDrawerList2(UsoComun.MENU_NOTICIAS);
					restEu2.getNoticia(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
				}
			}

		}

	}

	// Any new intent that carries extras while the activity is running is handled as a push.
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getExtras() != null) {
			processIntent(intent);
		}
	}

	// setIntent makes this intent the one that the accept button reads through getIntent. When
	// "title" or "message" is absent, the text of the previous push stays in the fields. The
	// scroll offset is stored before the dialog so that the current list can be restored later.
	public void processIntent(Intent intent) {
		setIntent(intent);
		if (intent.getExtras().containsKey("title")) {
			pushTitle = intent.getExtras().getString("title");
		}
		if (intent.getExtras().containsKey("message")) {
			pushContenido = intent.getExtras().getString("message");
		}

		storeScrollPoss();
		showDialogNewPush();

	}

	// The dialog cannot be dismissed with back or an outside touch, so one of the two buttons
	// always runs. Accept opens the content of the push and cancel goes to cancelButtonPush.
	public void showDialogNewPush() {

		new AlertDialog.Builder(this).setTitle(pushTitle).setMessage(pushContenido).setCancelable(false).setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				processPushIntent(getIntent());
			}
		}).setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				cancelButtonPush();
			}
		}).show();

	}

	// The push counts as handled, so a recreation does not ask again. Loads only when nothing has
	// been shown yet (code 100000), because the push launch path skipped the initial load. Any
	// other screen is left as it is.
	public void cancelButtonPush() {
		push = false;
		switch (locacionActual) {
		case 100000:
			restEu2.getNoticia(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
			setDrawerList2(UsoComun.MENU_NOTICIAS);

			break;

		}
	}

	// Routes the push to a section according to the lower-cased "bundle" extra and asks for the
	// item named by "bundle_id". A missing "bundle" extra makes toLowerCase throw. The names
	// differ from each other, so at most one branch runs. Results names come from the enum, for
	// example RESULTADOS_NACIONALES becomes "resultados_nacionales".
	public void processPushIntent(Intent intento) {
		push = false;
		String bundleId = intento.getExtras().getString("bundle_id");
		String bundle = intento.getExtras().getString("bundle").toLowerCase();

		if (bundle.trim().equals("frases")) {
			// setDrawerList2 writes locacionActual through setActionBarIcon, and the raw code
			// written after it is what stays.
			setDrawerList2(UsoComun.MENU_FRASES);
			setLocacionActual(3);
			restBee2.getQuote(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
		}
		if (bundle.trim().equals("consejos")) {
			setDrawerList2(UsoComun.MENU_CONSEJOS);
			setLocacionActual(2);
			restBee2.getDetalleRecomendation(linearLayoutContenedor, bundleId);
		}
		if (bundle.trim().equals("noticias")) {
			// Here the order is reversed: the raw code is written first, then setDrawerList2
			// overwrites locacionActual with MENU_NOTICIAS, which is what remains.
			setLocacionActual(24);
			setDrawerList2(UsoComun.MENU_NOTICIAS);

			restEu2.getDetalleNoticia(linearLayoutContenedor, bundleId);
		}
		if (bundle.trim().equals("blog42km")) {
			// As with news, setDrawerList2 runs second, so locacionActual ends as MENU_42k.
			setLocacionActual(25);
			setDrawerList2(UsoComun.MENU_42k);

			restEu2.getDetalleRss(linearLayoutContenedor, bundleId);
		}
		if (bundle.trim().equals("carreras_nacionales")) {
			setDrawerList2(UsoComun.MENU_CALENDARIO);
			setLocacionActual(1);
			restBee2.getDetalleRaces(UsoComun.CARRERA_NACIONAL, bundleId);
		}
		if (bundle.trim().equals("carreras_internacionales")) {
			setDrawerList2(UsoComun.MENU_CALENDARIO);
			setLocacionActual(1);
			restBee2.getDetalleRaces(UsoComun.CARRERA_INTER_NACIONAL, bundleId);
		}

		if (bundle.trim().equals(Seccion.RESULTADOS_NACIONALES.name().toLowerCase())) {
			setDrawerList2(UsoComun.MENU_RESULTADO);
			setLocacionActual(6);
			// The id is stored so the results screens can later find this race in jsonRacesResult.
			setId(bundleId);
			restBee2.getResultPush(Seccion.RESULTADOS_NACIONALES.name().toLowerCase(), bundleId);
		}

		if (bundle.trim().equals(Seccion.RESULTADOS_INTERNACIONALES.name().toLowerCase())) {
			setDrawerList2(UsoComun.MENU_RESULTADO);
			setLocacionActual(6);
			setId(bundleId);
			restBee2.getResultPush(Seccion.RESULTADOS_INTERNACIONALES.name().toLowerCase(), bundleId);
		}
	}

	// Writes the keys that onCreate reads. Paging, push and statistics state are written every
	// time. Each other block stores only what the current code needs to redraw, under the same
	// keys onCreate reads for that code.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("locacionActual", locacionActual);
		outState.putInt("pagina", pagina);
		outState.putBoolean("push", push);
		outState.putString("id", getId());
		outState.putInt("statisticsPosition", statisticsPosition);
		outState.putInt("statisticsMonth", statisticsMonth);
		outState.putString("statisticsDatefrom", statisticsDatefrom);
		outState.putString("statisticsDateto", statisticsDateto);
		outState.putInt("statisticsDateFromDay", statisticsDateFromDay);
		outState.putInt("statisticsDateFromMonth", statisticsDateFromMonth);
		outState.putInt("statisticsDateFromYear", statisticsDateFromYear);
		outState.putInt("statisticsDateToDay", statisticsDateToDay);
		outState.putInt("statisticsDateToMonth", statisticsDateToMonth);
		outState.putInt("statisticsDateToYear", statisticsDateToYear);

		// Race results are stored as JSON text and parsed again in onCreate.
		// Before the first results arrive there is nothing to save.
		if (locacionActual == UsoComun.MENU_RESULTADO && jsonRacesResult != null) {
			// The JSON is stored as its text; putSerializable with a String is read back by
			// getString in onCreate.
			outState.putSerializable("resultado", jsonRacesResult.toString());
			outState.putString("NI", getNI());
		}
		if (locacionActual == UsoComun.RESULTADO_HOMBRE_MUJER) {
			outState.putSerializable("resultado", jsonRacesResult.toString());
			outState.putString("NI", getNI());
		}
		if (locacionActual == UsoComun.DETALLE_RESULTADO) {

			outState.putSerializable("resultado", jsonRacesResult.toString());
			outState.putString("NI", getNI());
			outState.putString("maleFemale", getMaleFemale());
			// The detail also keeps the JSON of the open race, which the back key uses to draw the
			// men/women list again.
			outState.putString("json", getObjJson().toString());
		}
		if (locacionActual == UsoComun.MENU_CONSEJOS) {
			outState.putSerializable("listado", recomendations);
		}

		// Details keep their list too, which back redraws.
		if (locacionActual == UsoComun.MENU_NOTICIAS || locacionActual == UsoComun.MENU_42k
				|| locacionActual == UsoComun.DETALLE_NOTICIA || locacionActual == UsoComun.DETALLE_42k) {
			outState.putSerializable("listado", listArticle);
		}
		if (locacionActual == UsoComun.MENU_FRASES) {
			outState.putSerializable("listado", listaFrase);
		}
		if (locacionActual == UsoComun.DETALLE_CONSEJOS) {
			outState.putSerializable("detalle", beanDetalleRecomendation);
			outState.putSerializable("listado", recomendations);
		}
		if (locacionActual == UsoComun.DETALLE_NOTICIA || locacionActual == UsoComun.DETALLE_42k) {
			outState.putSerializable("detalle", beanDetalleNoticia42k);
		}
		// The race detail keeps the whole calendar list and the national flag, so going back can
		// rebuild the calendar.
		if (locacionActual == UsoComun.MENU_CALENDARIO || locacionActual == UsoComun.DETALLE_CARRERAS) {
			outState.putSerializable("listado", listRaces);
			outState.putBoolean("nacionalInternacional", carreraNacional);
		}
		if (locacionActual == UsoComun.DETALLE_CARRERAS) {
			outState.putSerializable("detalle", beanDetalleRace);
		}
		if (locacionActual == UsoComun.MENU_DIRECTORIO) {
			outState.putSerializable("listadoEstado", listEstados);
		}
		if (locacionActual == UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO) {
			outState.putSerializable("listadoClubs", listRunnersClub);
			outState.putSerializable("listadoEstado", listEstados);
			outState.putString("estado", estado);
		}
		if (locacionActual == UsoComun.DETALLE_DIRECTORIO_DE_CLUBES) {
			outState.putSerializable("listadoClubs", listRunnersClub);
			outState.putSerializable("listadoEstado", listEstados);
			outState.putString("estado", estado);
			outState.putSerializable("detalle", beanDetalleRunnerClub);
		}
		if (locacionActual == UsoComun.PLANES_ENTRENAMIENTO) {
			outState.putSerializable("planes1", planes1);
			outState.putSerializable("planes2", planes2);
		}
		if (locacionActual == UsoComun.DETALLE_PLANES_ENTRENAMIENTO) {
			outState.putSerializable("planes1", planes1);
			outState.putSerializable("planes2", planes2);
			outState.putSerializable("planes3", planes3);
		}
		if (locacionActual == UsoComun.MENU_PLANES_ENTRENAMIENTO) {
			outState.putSerializable("planes1", planes1);
		}
		// Only list screens save their scroll offset; on detail screens the static scrollPos,
		// stored while the list was shown, is left as it is for the way back.
		if (locacionActual != UsoComun.DETALLE_42k && locacionActual != UsoComun.DETALLE_CONSEJOS
				&& locacionActual != UsoComun.DETALLE_CARRERAS
				&& locacionActual != UsoComun.DETALLE_DIRECTORIO_DE_CLUBES
				&& locacionActual != UsoComun.DETALLE_NOTICIA
				&& locacionActual != UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO
				&& locacionActual != UsoComun.PLANES_ENTRENAMIENTO
				&& locacionActual != UsoComun.DETALLE_PLANES_ENTRENAMIENTO) {
			outState.putInt("scrollPoss", scroll.getScrollY());
		} else {
			outState.putBoolean("esDetalle", true);
		}

		if (locacionActual == UsoComun.DETALLE_MENU_CALENDARIO || locacionActual == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO_ADD) {
			outState.putSerializable("string", stringVar);
		}
	}

	// Steps back one level inside the activity. A drawer held open is only closed. A sub-screen
	// redraws its parent from cached state and sets the parent code. Top-level codes leave through
	// the default handling. The back button on screen is hidden first for the listed sub-screens.
	@Override
	public void onBackPressed() {

		if (locacionActual == UsoComun.DETALLE_42k || locacionActual == UsoComun.DETALLE_CONSEJOS
				|| locacionActual == UsoComun.DETALLE_CARRERAS
				|| locacionActual == UsoComun.DETALLE_DIRECTORIO_DE_CLUBES
				|| locacionActual == UsoComun.DETALLE_NOTICIA
				|| locacionActual == UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO
				|| locacionActual == UsoComun.RESULTADO_HOMBRE_MUJER
				|| locacionActual == UsoComun.PLANES_ENTRENAMIENTO || locacionActual == UsoComun.MENU_PLANES_ENTRENAMIENTO) {
			imageViewBottonRegresar.setVisibility(View.GONE);
		}

		// drawerLayout is looked up in setDrawerList2. Until that has run, as before a push dialog
		// is answered, back does nothing beyond hiding the button.
		if (drawerLayout != null) {

			if (drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			} else if (locacionActual == UsoComun.DETALLE_DIRECTORIO_DE_CLUBES) {

				// Back action para el detalle de clubes

				locacionActual = UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO;
				// The drawer keeps the directory selected while the clubs of the region are drawn
				// again from listRunnersClub.
				setDrawerList2(UsoComun.MENU_DIRECTORIO);
				setActionBarIcon(UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO);
				vista.cleanViews(true);
				vista.addSectionName("DIRECTORIO DE CLUBES", true);
				View directorio2 = vista.getSeccionIdentificador(estado.toUpperCase());
				directorio2.setBackgroundColor(actividadMain.getResources().getColor(R.color.azulEstadoback));
				vista.addViewScreem(directorio2);
				scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
				for (BeanRunnerClub.Data.RunnerClubs item : listRunnersClub) {
					vista.addViewScreem(vista.getDirectorioRegionDetalle(item));
				}

				scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
				setScrollPos();

			} else if (locacionActual == UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO) {
				// Back action del directorio solo sin detalle

				locacionActual = UsoComun.MENU_DIRECTORIO;
				// From the clubs of a region, back redraws the list of regions from listEstados.
				setDrawerList2(UsoComun.MENU_DIRECTORIO);
				vista.cleanViews(true);
				vista.addSectionName("DIRECTORIO DE CLUBES", true);

				scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
				for (BeanRegion.Data.Results item : listEstados) {
					vista.addViewScreem(vista.getDirectorioRegiones(item));
				}
				scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
				setScrollPos();

			} else if (locacionActual == UsoComun.PLANES_ENTRENAMIENTO) {

				// planes1 is parsed again to redraw the plan screen.
				locacionActual = UsoComun.MENU_PLANES_ENTRENAMIENTO;
				setDrawerList2(UsoComun.MENU_PLANES_ENTRENAMIENTO);

				JsonParser parser = new JsonParser();

				vista.getPlan(parser.parse(planes1).getAsJsonObject());

			} else if (locacionActual == UsoComun.MENU_42k || locacionActual == UsoComun.MENU_CALENDARIO
					|| locacionActual == UsoComun.MENU_CONSEJOS || locacionActual == UsoComun.MENU_DIRECTORIO
					|| locacionActual == UsoComun.MENU_FRASES || locacionActual == UsoComun.MENU_NOTICIAS
					|| locacionActual == UsoComun.MENU_DIRECTORIO
					|| locacionActual == UsoComun.MENU_RESULTADO
					|| locacionActual == UsoComun.MENU_PLANES_ENTRENAMIENTO
					|| locacionActual == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO_CALENDAR
					|| locacionActual == UsoComun.MENU_ROUTES || locacionActual == UsoComun.MENU_STATITICS
					|| locacionActual == UsoComun.MENU_MOTIVATE
					|| locacionActual == UsoComun.MENU_PLANES || locacionActual == UsoComun.MENU_MOVISTAR) {
				// Top-level sections, and the codes only the drawer sets, leave the activity through
				// the default back handling.
				super.onBackPressed();
			} else if (locacionActual == UsoComun.DETALLE_42k || locacionActual == UsoComun.DETALLE_CARRERAS
					|| locacionActual == UsoComun.DETALLE_CONSEJOS
					|| locacionActual == UsoComun.DETALLE_NOTICIA
					|| locacionActual == UsoComun.RESULTADO_HOMBRE_MUJER
					|| locacionActual == UsoComun.DETALLE_RESULTADO
					|| locacionActual == UsoComun.DETALLE_PLANES_ENTRENAMIENTO
					|| locacionActual == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO_ADD
					|| locacionActual == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO
					|| locacionActual == UsoComun.DETALLE_MENU_CALENDARIO
					|| locacionActual == UsoComun.DETALLE_ROUTE) {
				// Each case sets the parent code and rebuilds the parent screen. In the training
				// calendar cases locacionActual is not changed by this method.
				switch (locacionActual) {
				case UsoComun.DETALLE_ROUTE:
					locacionActual = UsoComun.MENU_ROUTES;
					setDrawerList2(UsoComun.MENU_ROUTES);
					vista.cleanViews(true);
					// The false argument to addSectionName is used here only; every other list
					// passes true.
					vista.addSectionName("RUTAS", false);
					
					scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
					for(BeanRoute.Data.Results item:listRoutes){
						vista.addViewScreem(vista.getRoutes(item));
					}
					scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
					setScrollPos();
					
					break;
				case UsoComun.DETALLE_MENU_CALENDARIO:
				case UsoComun.MENU_CALENDARIO_ENTRENAMIENTO:
					vista.getTrainingCalendar();

					break;
				case UsoComun.MENU_CALENDARIO_ENTRENAMIENTO_ADD:
					// Obligamos a que se esconda el teclado
					InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before the calendar detail is drawn again; the second
					// call runs only while the input method reports that it is active.
					imm.hideSoftInputFromWindow(linearLayoutContenedor.getApplicationWindowToken(), 0);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(linearLayoutContenedor.getApplicationWindowToken(), 0);
					}
					vista.getTrainingCalendarDetail(stringVar);
					break;
				case UsoComun.DETALLE_PLANES_ENTRENAMIENTO:
					locacionActual = UsoComun.PLANES_ENTRENAMIENTO;
					// planes2 holds the plan-type JSON that the parent screen needs.
					linearLayoutContenedor.removeAllViews();
					setDrawerList2(UsoComun.PLANES_ENTRENAMIENTO);
					JsonParser parser = new JsonParser();
					vista.getPlanTipe(parser.parse(planes2).getAsJsonObject());
					break;
				case UsoComun.DETALLE_CARRERAS:
					locacionActual = UsoComun.MENU_CALENDARIO;
					// The container is emptied first so the cached views have no parent when they
					// are added back, because Android refuses to add a view that already has one.
					// With 3 views or fewer, for example only the ad banner after a fresh load,
					// the calendar is rebuilt from listRaces.
					linearLayoutContenedor.removeAllViews();

					scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
					if (listaVista.size() > 3) {

						for (int i = 0; i < listaVista.size(); i++) {
							linearLayoutContenedor.addView(listaVista.get(i));
						}
					} else {
						vista.cleanViews(true);
						vista.addSectionName("CALENDARIO DE CARRERAS", true);

						if (carreraNacional) {
							vista.addViewScreem(vista.getRacesBotons(UsoComun.CARRERA_NACIONAL, carreraNacional));
						} else {
							vista.addViewScreem(vista.getRacesBotons(UsoComun.CARRERA_INTER_NACIONAL, carreraNacional));
						}

						for (BeanRaces.Data.Races item : listRaces) {
							vista.addViewScreem(vista.getCarreras(item));
						}
					}

					scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
					setScrollPos();

					break;
				case UsoComun.DETALLE_CONSEJOS:
					// Same reuse rule as for races: more than 3 cached views are added again in
					// order, otherwise the tips are rebuilt from recomendations.
					locacionActual = UsoComun.MENU_CONSEJOS;
					linearLayoutContenedor.removeAllViews();

					scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
					if (listaVista.size() > 3) {

						for (int i = 0; i < listaVista.size(); i++) {
							linearLayoutContenedor.addView(listaVista.get(i));
						}
					} else {
						vista.cleanViews(true);
						vista.addSectionName("CONSEJOS", true);

						for (BeanRecommendationListing.Data.Recomendations item : recomendations) {
							vista.addViewScreem(vista.getConsejo(item));
						}
					}
					scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
					setScrollPos();

					break;
				case UsoComun.DETALLE_42k:
					// The 42k list is always rebuilt from listArticle and never taken from
					// listaVista.
					locacionActual = UsoComun.MENU_42k;

					scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
					{

						vista.cleanViews(true);
						vista.addSectionName(getResources().getString(R.string.eu_42k), true);

						for (BeanRssNoticias.BeanListArticle item : listArticle) {
							vista.addViewScreem(vista.get42k(item));
						}

					}

					scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
					setScrollPos();

					break;
				case UsoComun.DETALLE_NOTICIA:
					// Same reuse rule as the race calendar, rebuilding the news rows from
					// listArticle when 3 views or fewer are cached.
					locacionActual = UsoComun.MENU_NOTICIAS;
					linearLayoutContenedor.removeAllViews();

					scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListenerNada);
					if (listaVista.size() > 3) {

						for (int i = 0; i < listaVista.size(); i++) {
							linearLayoutContenedor.addView(listaVista.get(i));
						}
					} else {
						vista.cleanViews(true);
						vista.addSectionName("NOTICIAS", true);

						for (BeanRssNoticias.BeanListArticle item : listArticle) {
							vista.addViewScreem(vista.getNoticia(item, true));
						}
					}

					scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
					setScrollPos();

					break;
				case UsoComun.RESULTADO_HOMBRE_MUJER:
					// The results list is generated again from the stored response and scope.
					locacionActual = UsoComun.MENU_RESULTADO;
					linearLayoutContenedor.removeAllViews();
					vista.genRaceResults(linearLayoutContenedor, jsonRacesResult, getNI());

					break;

				case UsoComun.DETALLE_RESULTADO:

					locacionActual = UsoComun.RESULTADO_HOMBRE_MUJER;
					linearLayoutContenedor.removeAllViews();

					jsonRacesResult.getAsJsonObject("data").getAsJsonArray("races");
					// getObjJson holds the race that was open, so its men/women choice is drawn
					// again without a search.
					vista.genResultsListMaleFemale(linearLayoutContenedor, getObjJson());

					break;

				}

			}
		}

	}

	// Scrolls to scrollPos once the 100 ms timer ends, after the views just added have had time to
	// be laid out; onTick does nothing.
	public static void setScrollPos() {

		new CountDownTimer(100, 100) {
			public void onTick(long millisUntilFinished) {

			}

			public void onFinish() {
				scroll.scrollTo(0, scrollPos);
			}

		}.start();
	}

	// Takes the current offset of the shared ScrollView, to be given back by setScrollPos.
	public static void storeScrollPoss() {
		scrollPos = scroll.getScrollY();
	}

	// Handles taps on the drawer. The id of the row view is the screen code of its section, and
	// each code starts its own load or activity.
	private class DrawerItemClickListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			int itemId = view.getId();

			// Runs with the old code, then locacionActual takes the tapped code, and
			// setDrawerList2 moves the highlight and the back button to it.
			setActionBarIcon(locacionActual);

			// Switches the spinner on or off. The quote menu case turns it off again, and the
			// other loads leave it as it is here.
			if (swipe.isRefreshing())
				swipe.setRefreshing(false);
			else
				swipe.setRefreshing(true);

			locacionActual = view.getId();

			setDrawerList2(view.getId());

			// For every entry except the motivation and plans entries, the drawer is opened or
			// closed by changing its lock mode.
			if (view.getId() != UsoComun.MENU_MOTIVATE && view.getId() != UsoComun.MENU_PLANES) {
				if (drawerLayout != null) {

					if (drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					} else {
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
					}
				}
			}
			switch (itemId) {
			case UsoComun.MENU_NOTICIAS:
				// Emptying the caches first means a later back from a detail cannot reuse rows of
				// the previous section.
				removeAllViewsAndReferences();
				restEu2.getNoticia(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);

				break;
			case UsoComun.MENU_CALENDARIO:

				locacionActual = itemId;
				removeAllViewsAndReferences();
				restBee2.getRaces(UsoComun.CARRERA_NACIONAL, UsoComun.RETRIEVE_LISTA_NUEVA);
				// A fresh calendar always starts on national races, matching the request made
				// above.
				carreraNacional = true;
				break;

			case UsoComun.MENU_FRASES:
				removeAllViewsAndReferences();
				restBee2.getQuote(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
				break;
			case UsoComun.MENU_PLANES_ENTRENAMIENTO:
				restBee2.getPlan();
				break;
			case UsoComun.MENU_ROUTES:
				removeAllViewsAndReferences();
				
				restBee2.getRoutes(linearLayoutContenedor);
				
				break;
			case UsoComun.MENU_CONSEJOS:
				removeAllViewsAndReferences();
				restBee2.getRecomendation(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
				break;

			case UsoComun.MENU_42k:
				removeAllViewsAndReferences();
				restEu2.getRss(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_NUEVA);
				break;

			case UsoComun.MENU_CALENDARIO_ENTRENAMIENTO:
				vista.getTrainingCalendar();
				break;
			case UsoComun.MENU_PLANES:
				swipe.setRefreshing(false);
				break;
			case UsoComun.MENU_STATITICS:
				Intent intento = new Intent(getApplicationContext(), ActivityStats.class);
				startActivity(intento);
				break;
			case UsoComun.MENU_MOVISTAR:
				Intent mov = new Intent(getContext(), MovistarActivity.class);
				mov.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mov);
				break;
			case UsoComun.MENU_PRUEBA:
				// Sets every statistics filter back to the same defaults as the field initializers
				// before the statistics view is drawn.
				statisticsPosition = 1;
				statisticsMonth = 0;
				statisticsDatefrom = "";
				statisticsDateto = "";
				statisticsDateFromDay = -1;
				statisticsDateFromMonth = -1;
				statisticsDateFromYear = -1;
				statisticsDateToDay = -1;
				statisticsDateToMonth = -1;
				statisticsDateToYear = -1;
				vista.getPrueba();
				break;

			case UsoComun.MENU_DIRECTORIO:

				removeAllViewsAndReferences();
				restBee2.getRegiones(linearLayoutContenedor);
				break;
			case UsoComun.MENU_RESULTADO:
				restBee2.getResultNacional();
				break;
			}
		}
	}

	// Builds the drawer with the parent entry of menuPos selected. setActionBarIcon gets the
	// unmapped code first, so locacionActual keeps the sub-screen code while only the highlight
	// uses the parent. For example DETALLE_RESULTADO keeps locacionActual as DETALLE_RESULTADO but
	// selects MENU_RESULTADO. The adapter and listener are created again on each call, and
	// setOnTouch registers the touch handler again.
	public void setDrawerList2(int menuPos) {

		setActionBarIcon(menuPos);
		if (drawerLayout == null) {
			drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		}

		if (drawerList == null) {
			drawerList = (ListView) findViewById(R.id.left_drawer);
		}

		drawerList.setVerticalScrollBarEnabled(false);

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		if (menuPos == UsoComun.DETALLE_RESULTADO || menuPos == UsoComun.RESULTADO_HOMBRE_MUJER) {
			menuPos = UsoComun.MENU_RESULTADO;
		}
		if (menuPos == UsoComun.DETALLE_CARRERAS) {
			menuPos = UsoComun.MENU_CALENDARIO;
		}
		if (menuPos == UsoComun.DETALLE_CONSEJOS) {
			menuPos = UsoComun.MENU_CONSEJOS;
		}
		if (menuPos == UsoComun.DETALLE_42k) {
			menuPos = UsoComun.MENU_42k;
		}
		if (menuPos == UsoComun.DETALLE_DIRECTORIO_DE_CLUBES) {
			menuPos = UsoComun.MENU_DIRECTORIO;
		}
		if (menuPos == UsoComun.DETALLE_NOTICIA) {
			menuPos = UsoComun.MENU_NOTICIAS;
		}
		if (menuPos == UsoComun.DETALLE_PLANES_ENTRENAMIENTO) {
			menuPos = UsoComun.MENU_PLANES_ENTRENAMIENTO;
		}
		if (menuPos == UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO) {
			menuPos = UsoComun.MENU_DIRECTORIO;
		}
		if (menuPos == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO_ADD) {
			menuPos = UsoComun.MENU_CALENDARIO_ENTRENAMIENTO;
		}

		DrawerListAdapter2 adpDrawer2 = new DrawerListAdapter2(this, menuPos);
		drawerList.setAdapter(adpDrawer2);
		drawerList.setOnItemClickListener(new DrawerItemClickListener());
		drawerList.setSelector(R.drawable.selectormenu);
		setOnTouch();

	}

	// Finds the back and menu buttons of the title bar. Back starts hidden, and setActionBarIcon
	// later shows it for sub-screens. The menu button opens and closes the drawer through its lock
	// mode, then hides the keyboard.
	public void setBotonesBarra() {
		imageViewBottonRegresar = (ImageView) findViewById(R.id.imageViewBottonRegresar);
		imageViewBottonMenu = (ImageView) findViewById(R.id.imageViewBottonMenu);

		imageViewBottonRegresar.setVisibility(View.GONE);

		imageViewBottonRegresar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				botonRegresar();

			}
		});

		imageViewBottonMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (drawerLayout != null) {
					if (drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					} else {
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
					}

				}

				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(linearLayoutContenedor.getApplicationWindowToken(), 0);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(linearLayoutContenedor.getApplicationWindowToken(), 0);
				}

			}
		});
	}

	// Closes any open drawer, then runs the same routing as the hardware back key; drawerLayout
	// must already have been looked up by setDrawerList2.
	public void botonRegresar() {
		drawerLayout.closeDrawers();
		onBackPressed();
	}

	// A touch anywhere on the drawer layout closes a drawer held open by the lock. Returning false
	// lets the touch go on to the normal handling.
	public void setOnTouch() {
		if (drawerLayout != null) {
			drawerLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					}
					return false;
				}

			});
		}
	}

	// Stores the code and shows the back button only for sub-screen codes; the null checks cover
	// calls made before setBotonesBarra has found the button.
	public void setActionBarIcon(int location) {

		locacionActual = location;

		if (location == UsoComun.DETALLE_CARRERAS || location == UsoComun.DETALLE_CONSEJOS
				|| location == UsoComun.DETALLE_DIRECTORIO_DE_CLUBES || location == UsoComun.DETALLE_FRASES
				|| location == UsoComun.DETALLE_NOTICIA || location == UsoComun.DETALLE_42k
				|| location == UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO
				|| location == UsoComun.RESULTADO_HOMBRE_MUJER || location == UsoComun.DETALLE_RESULTADO
				|| location == UsoComun.PLANES_ENTRENAMIENTO
				|| location == UsoComun.DETALLE_PLANES_ENTRENAMIENTO
				|| location == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO_ADD
				|| location == UsoComun.DETALLE_ROUTE) {
			if (imageViewBottonRegresar != null) {
				imageViewBottonRegresar.setVisibility(View.VISIBLE);
			}
		} else {
			if (imageViewBottonRegresar != null)
				imageViewBottonRegresar.setVisibility(View.GONE);
		}

	}

	// The spinner cycles through these four colours while refreshing.
	private void setSwipeRefreshingLook() {

		swipe.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_purple, android.R.color.holo_red_dark, android.R.color.holo_green_dark);

	}

	// Removes every row from the container and empties both view caches, so the next back from a
	// detail rebuilds its list from data instead of reusing old views.
	private void removeAllViewsAndReferences() {
		linearLayoutContenedor.removeAllViews();

		listaVista.clear();
		listaVista2.clear();

	}

	// Static so that other classes can open the image viewer; it starts from the instance stored
	// in actividadMain and passes the image string.
	public static void startPreview(String imagen) {

		Intent intento = new Intent(actividadMain, ActividadZoom.class);
		intento.putExtra("imagen", imagen);
		actividadMain.startActivity(intento);

	}

	public void startSettings() {
		Intent inte = new Intent(this, ActivitySettings.class);
		startActivity(inte);
	}

	// Same job as setActionBarIcon with a different set of codes: it also shows the back button
	// for the two training calendar codes, and leaves it hidden for the route detail.
	public void setLocationActual(int location) {

		locacionActual = location;

		if (location == UsoComun.DETALLE_CARRERAS || location == UsoComun.DETALLE_CONSEJOS
				|| location == UsoComun.DETALLE_DIRECTORIO_DE_CLUBES || location == UsoComun.DETALLE_FRASES
				|| location == UsoComun.DETALLE_NOTICIA || location == UsoComun.DETALLE_42k
				|| location == UsoComun.DETALLE_RESULTADO || location == UsoComun.DETALLE_PLANES_ENTRENAMIENTO
				|| location == UsoComun.DIRECTORIO_DE_CLUBES_DETALLE_ESTADO
				|| location == UsoComun.RESULTADO_HOMBRE_MUJER
				|| location == UsoComun.PLANES_ENTRENAMIENTO
				|| location == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO_ADD
				|| location == UsoComun.MENU_CALENDARIO_ENTRENAMIENTO
				|| location == UsoComun.DETALLE_MENU_CALENDARIO) {
			if (imageViewBottonRegresar != null) {
				imageViewBottonRegresar.setVisibility(View.VISIBLE);
			}
		} else {
			if (imageViewBottonRegresar != null)
				imageViewBottonRegresar.setVisibility(View.GONE);
		}

	}

	public void setPagina(int pagina) {
		this.pagina = pagina;
	}

	public int getPagina() {
		return pagina;
	}

	public static int getLocacionActual() {
		return locacionActual;
	}

	// Sets only the code, without touching the back button; processPushIntent uses it with raw
	// numbers.
	public static void setLocacionActual(int actual) {
		locacionActual = actual;
	}

	public Activity getCtx() {
		return this;
	}

	// Returns the application context, not the activity, so an activity started from it needs
	// FLAG_ACTIVITY_NEW_TASK.
	public Context getContext() {
		return this.getApplicationContext();
	}

	public JsonObject getJsonRacesResult() {
		return jsonRacesResult;
	}

	public void setJsonRacesResult(JsonObject jsonRacesResult) {
		this.jsonRacesResult = jsonRacesResult;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNI() {
		return NI;
	}

	public void setNI(String nI) {
		NI = nI;
	}

	public JsonObject getObjJson() {
		return objJson;
	}

	public void setObjJson(JsonObject objJson) {
		this.objJson = objJson;
	}

	public VistaController getVista() {
		return vista;
	}

	public String getPlanes1() {
		return planes1;
	}

	public void setPlanes1(String planes1) {
		this.planes1 = planes1;
	}

	public String getPlanes2() {
		return planes2;
	}

	public void setStringVar(String string) {
		stringVar = string;
	}

	public void setPlanes2(String planes2) {
		this.planes2 = planes2;
	}

	public String getPlanes3() {
		return planes3;
	}

	public void setPlanes3(String planes3) {
		this.planes3 = planes3;
	}

	public String getMaleFemale() {
		return MaleFemale;
	}

	public void setMaleFemale(String maleFemale) {
		MaleFemale = maleFemale;
	}

	// Instance that the static methods and other classes use; assigned in onCreate.
	public static ActividadMain actividadMain;
	// Statistics filter state, saved on every save and restored on recreation; the drawer test
	// entry resets it to these same defaults.
	public int statisticsPosition = 1;
	public int statisticsMonth = 0;
	public String statisticsDatefrom = "";
	public String statisticsDateto = "";
	public int statisticsDateFromDay = -1;
	public int statisticsDateFromMonth = -1;
	public int statisticsDateFromYear = -1;
	public int statisticsDateToDay = -1;
	public int statisticsDateToMonth = -1;
	public int statisticsDateToYear = -1;

	// Carga la siguiente pagina al llegar al final del scroll
	ViewTreeObserver.OnScrollChangedListener scrollChangeListener = new ViewTreeObserver.OnScrollChangedListener() {
		// Measures how far the last child's bottom is below the visible bottom. For example a
		// bottom at 3000 with a height of 800 and a scrollY of 2200 gives diff 0 and asks for
		// more. A request is made only when the container holds more than 20 views. lock is set
		// before the switch, so it also becomes true for codes with no paging.
		public void onScrollChanged() {
			if (!lock) {
				View view = scroll.getChildAt(scroll.getChildCount() - 1);
				int diff = (view.getBottom() - (scroll.getHeight() + scroll.getScrollY()));

				if (linearLayoutContenedor.getChildCount() > 20 && diff <= 0) {
					lock = true;
					switch (locacionActual) {
					case UsoComun.MENU_42k:
						restEu2.getRss(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_ANTIGUA);
						break;
					case UsoComun.MENU_CALENDARIO:
						// A null type asks for the next page of the race list that is already
						// loaded.
						restBee2.getRaces(null, UsoComun.RETRIEVE_LISTA_ANTIGUA);
						break;
					case UsoComun.MENU_FRASES:
						restBee2.getQuote(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_ANTIGUA);
						break;
					case UsoComun.MENU_CONSEJOS:
						restBee2.getRecomendation(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_ANTIGUA);
						break;
					case UsoComun.MENU_NOTICIAS:
						restEu2.getNoticia(linearLayoutContenedor, UsoComun.RETRIEVE_LISTA_ANTIGUA);
						break;
					}
				}
			}
		}
	};
	// Listener with an empty body, registered around the redraw loops before the paging listener
	// is added again.
	ViewTreeObserver.OnScrollChangedListener scrollChangeListenerNada = new ViewTreeObserver.OnScrollChangedListener() {
		public void onScrollChanged() {

		}
	};

  // Resultado del filechooser del WebView
  @SuppressLint("NewApi")
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Answers the WebView file chooser. On Lollipop and later, an OK result for FCR gives mCM
        // as the single URI when no intent comes back, or else the intent's data string. Every
        // other result delivers null, which the WebView takes as a cancelled chooser. Each
        // callback is cleared after it is answered, so it gets only one answer.
        super.onActivityResult(requestCode, resultCode, intent);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        	

            Uri[] results = null;

            if(resultCode == Activity.RESULT_OK){
                if(requestCode == FCR){
                    // With no pending callback there is nobody to answer, so the result is
                    // dropped.
                    if(null == mUMA){
                        return;
                    } else if(intent == null){
                        if(mCM != null){
                            results = new Uri[]{Uri.parse(mCM)};
                        }
                    } else{
                        String dataString = intent.getDataString();
                        if(dataString != null){
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
            }

            if(mUMA != null){
                mUMA.onReceiveValue(results);
                mUMA = null;
            }

        }else{
            // On older versions the single-URI callback gets the intent's data only for an OK
            // result, and null otherwise.
            if(requestCode == FCR){
                if(null == mUM) return;
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUM.onReceiveValue(result);
                mUM = null;
            }
        }
  }
}
