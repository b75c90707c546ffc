/*
 * Builds every content screen of the app as Android views and places them into the host activity's
 * scrolling container: quote, news, tip, race, club, route and result rows; their detail pages;
 * training plans; a training calendar; a statistics screen with bar charts; and an embedded web
 * page. List-row builders tag each row with its data bean and attach click handlers. A handler
 * saves the scroll position, empties the container, then appends a section header and a detail
 * body produced by a fragment class. Navigation state lives on ActividadMain and is written
 * directly here: locacionActual, the action bar icon, listaVista (the views tracked for the
 * current list) and the last bean shown. The statistics screen reads every stored calendar entry
 * and sums distance, calories and minutes per day, week, month, year or custom range into
 * GraphView bar series.
 */
package com.soldania.eurunners.modelo.vista;

import static com.soldania.eurunners.modelo.actividad.ActividadMain.actividadMain;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputType;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.UsoComun;
import com.soldania.eurunners.comun.ButtonConfirmStyle;
import com.soldania.eurunners.comun.CapturePhotosUtil;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.comun.UtilAnalytics;
import com.soldania.eurunners.fragment.FragmentDetalleConsejo;
import com.soldania.eurunners.fragment.FragmentDetalleDirectorioClubes2;
import com.soldania.eurunners.fragment.FragmentDetalleNoticia;
import com.soldania.eurunners.fragment.FragmentDetalleRaces2;
import com.soldania.eurunners.fragment.FragmentDetalleRoute;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.adaptador.AdaptadorListViewConsejo2;
import com.soldania.eurunners.modelo.adaptador.AdaptadorListViewDirectorioClubes2;
import com.soldania.eurunners.modelo.adaptador.AdaptadorListViewDirectorioClubesRegiones2;
import com.soldania.eurunners.modelo.adaptador.AdaptadorListViewNoticia2;
import com.soldania.eurunners.modelo.adaptador.AdaptadorListViewRace2Nuevo;
import com.soldania.eurunners.modelo.adaptador.AdaptadorListViewRoutes;
import com.soldania.eurunners.modelo.adaptador.AdaptadorResultado;
import com.soldania.eurunners.modelo.adaptador.DetallePush;
import com.soldania.eurunners.modelo.evento.ClaseEventoNacionalInternacional2;
import com.soldania.eurunners.modelo.evento.ClaseEventoResultadosNacionalInternacional;
import com.soldania.eurunners.modelo.rest.RestBee2;
import com.soldania.eurunners.modelo.rest.bean.BeanQuote;
import com.soldania.eurunners.modelo.rest.bean.BeanRaces;
import com.soldania.eurunners.modelo.rest.bean.BeanRecommendationListing;
import com.soldania.eurunners.modelo.rest.bean.BeanRegion;
import com.soldania.eurunners.modelo.rest.bean.BeanRoute;
import com.soldania.eurunners.modelo.rest.bean.BeanRssNoticias;
import com.soldania.eurunners.modelo.rest.bean.BeanRunnerClub;
import com.soldania.eurunners.modelo.thumb.ImageLoader;
import com.soldania.eurunners.modelo.vista.adp.AdpCalendar;
import com.soldania.eurunners.modelo.vista.adp.AdpCalendarAddEdit;
import com.soldania.eurunners.modelo.vista.adp.AdpCalendarDetail;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.syrerix.CalendarAdapter;
import com.syrerix.ExpandableHeightGridView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Holds the inflater, font helper and image loader built from the activity given to the
 * constructor, and changes that activity's public fields (linearLayoutContenedor, listaVista,
 * scroll, swipe, locacionActual and the statistics fields) directly rather than through callbacks,
 * so every method touches live views and must run on the UI thread. Most methods reach the
 * activity through the statically imported actividadMain, while others use the actividad field or
 * getActividad(); these are two separate references.
 */
public class VistaController {

	/*Clases Necesarias Para Dibujar la Vista*/
	private ActividadMain actividad;
	/**
	 * Taken from the activity in the constructor. Every layout here is inflated with a null
	 * parent, so the root element's layout attributes are not applied until the view is added to a
	 * container.
	 */
	private LayoutInflater inflater;
    /**
     * Helper built from the same activity; it supplies the typefaces, date text, justified HTML,
     * share intents and the click shadow used by the row builders.
     */
    private Herramienta herramienta;
    /**
     * The statistics button currently drawn as selected. Each statistics listener first paints
     * this button white and then paints the clicked one gray, so it has to reference a live button
     * before the first click; getPrueba sets it to the day button for that reason.
     */
    private Button pressed;
    private List<String> month;
    private DatePickerDialog datePicker;

    private Calendar calendar;

    private TimePickerDialog timePicker;

    private Val values;
    /*Clases Necesarias Para Dibujar la Vista*/

	private LinearLayout contenedorPrincipal;
	/**
	 * Used only by getNoticia to fetch and show the first related-media image of an article into
	 * its thumbnail view.
	 */
	private ImageLoader imageLoader;
	
	private WebView mWebviewPop;
	/**
	 * Last JsonObject handed to setRace or picked in getPlanTipe. Both write it inside a loop, so
	 * after a list is built it holds the last race or the last plan entry rather than one the user
	 * chose.
	 */
	private JsonObject objJson;
	private ClaseEventoNacionalInternacional2 claseEventoNI;
	private ScrollView scroll;
	/**
	 * String copy of the race results JSON. It is refreshed only when genRaceResults runs while
	 * the location is the results menu.
	 */
	private String jsonResultsRaces;
	/**
	 * Shared by all news rows and overwritten for each row that has media, so after a list is
	 * built it holds only the last thumbnail address.
	 */
	private String url;
	/**
	 * Receives whatever CapturePhotosUtil.insertImage returns when a decoded promo picture is
	 * saved.
	 */
	private String imageURL;
	/**
	 * Compared against the whole host of a URL with equals, not as a prefix. Only an exact host
	 * match lets MyCustomWebViewClient hand navigation back to the WebView.
	 */
	private String target_url_prefix = "promo.example";

    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Passes the decoded picture from generateBitmapFromURL to guardaImagen. It must be assigned
     * before guardaImagen reads it, which the call order in generateBitmapFromURL guarantees.
     */
    Bitmap bitMap;

	private String[] months = new String[] {"Enero","Febrero", "Marzo", "Abril", "Mayo", "Junio",
            "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

	/**
	 * REST client given to the constructor; region rows use it to request the clubs of a region.
	 */
	private RestBee2 restBee2;
	/**
	 * Fixed array of 55 labels filled by the constructor and exposed through getKms.
	 */
	private String[] kms = new String[55];
	private boolean firstRun = true;
	/**
	 * Axis label text size for the week and year charts; public so a caller can change it before
	 * the charts are drawn.
	 */
	public float graphFontsize = 16;

	/**
	 * Smaller axis label size used by the month and custom-range charts, which carry up to 32
	 * labels instead of 7 or 12.
	 */
	public float graphFontsize2 = 14;
    private List<Integer> days;
    private List<Integer> years;
    private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String[] getKms() {
		return kms;
	}

	public ActividadMain getActividad() {
		return actividad;
	}

	public void setActividad(ActividadMain actividad) {
		this.actividad = actividad;
	}

	public LinearLayout getContenedorPrincipal() {
		return contenedorPrincipal;
	}

	public void setContenedorPrincipal(LinearLayout contenedorPrincipal) {
		this.contenedorPrincipal = contenedorPrincipal;
	}

	public String getJsonResultsRaces() {
		return jsonResultsRaces;
	}
	public void setJsonResultsRaces(String jsonResultsRaces) {
		this.jsonResultsRaces = jsonResultsRaces;
	}
	
	/**
	 * Builds the inflater, the helper and the image loader from the one activity, so all views
	 * share its context. It then fills the kilometre labels, where index i gets i followed by "
	 * Km.", for example kms[0] is "0 Km." and kms[54] is "54 Km.".
	 */
	public VistaController(ActividadMain actividad, RestBee2 rest){
		this.actividad = actividad;
		this.inflater = actividad.getLayoutInflater();
		herramienta = new Herramienta( actividad );
		imageLoader = new ImageLoader( actividad );
		restBee2 = rest;

        calendar = Calendar.getInstance();
		
		for (int i = 0; i < kms.length; i++) {
			kms[i] = i+" Km.";
		}
		values = new Val();
	}

	/**
	 * Inflates one quote row. The view id is set to the quote's own id and the quote is stored as
	 * the tag, so callers can find the row or read its data back later.
	 */
	public View getFrases(final BeanQuote.Data.Quote q){		
		
		View v = inflater.inflate( R.layout.listview_row_quote_22, null);
		
		v.setId(q.getId());
		v.setTag(q);
		
		LinearLayout lineaCompartir = (LinearLayout) v.findViewById(R.id.linearLayoutImgCompartir);
			
		TextView author = (TextView) v.findViewById(R.id.author);
		TextView frase = (TextView) v.findViewById(R.id.TextViewFrase);
		
		author.setText( q.getAuthor() );
		frase.setText( q.getPhrase() );
		
			herramienta.setFuenteDinBold( frase );
			herramienta.setFuenteDinRegular( author );
		
		// Only the share area reacts to taps. It logs an analytics share event for the quotes list
		// and then shares the text that the helper builds from phrase and author.
		lineaCompartir.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//Event Click Analitycs
				UtilAnalytics.setupEvent(R.string.actionShare,R.string.shareListadoFrases,actividadMain.getResources().getString(R.string.shareListadoFrases));				
				herramienta.compartir(herramienta.getShareQuote(q.getPhrase(),q.getAuthor()));
			}
		});
		
		
		return v;
		
	}
	
	/**
	 * Plain detail view for a quote: phrase and author text with no listeners and no navigation
	 * state change.
	 */
	public View getDetalleFrase(final BeanQuote.Data.Quote quote){
		View v = inflater.inflate(R.layout.eurunner_detalle_quote, null);
        TextView q = (TextView) v.findViewById(R.id.frase);
        TextView author = (TextView) v.findViewById(R.id.author);
        q.setText( quote.getPhrase() );
        author.setText( quote.getAuthor() );
        return v;
	}
	
	/**
	 * Builds a news or blog row. noti picks the analytics label and the share text builder (news
	 * versus the other blog section). Both tap handlers open the detail with the news flag set to
	 * true.
	 */
	public View getNoticia( final BeanRssNoticias.BeanListArticle article , final boolean noti ){
		
		View v;
		
		// The thumbnail layout is inflated only when related_media has at least one entry. The
		// later image lookup is guarded by the same test, so it never targets the no-image layout.
		if (article.getRelated_media().size() > 0) {
			v = inflater.inflate( R.layout.listview_row_noticia , null);
			ImageView view1= (ImageView) v.findViewById(R.id.thumbNoticia);
		}else{
			v = inflater.inflate( R.layout.listview_row_noticia_no_image_2 , null);
		}
		TextView fecha = (TextView) v.findViewById(R.id.textViewNoticiaFecha);
		TextView autor = (TextView) v.findViewById(R.id.textViewNoticiaAutor);
		TextView titulo = (TextView) v.findViewById(R.id.textViewNoticiaTitulo);
		TextView noticia = (TextView) v.findViewById(R.id.textViewNoticia);	
		WebView webViewNoticia = (WebView) v.findViewById(R.id.webViewNoticia);
		TextView textViewNoticia = (TextView) v.findViewById(R.id.textViewNoticia);
		
		LinearLayout overAll   = (LinearLayout) v.findViewById(R.id.linearOverAll);
		LinearLayout linearLayoutShare = (LinearLayout) v.findViewById(R.id.linearLayoutShareNoticia);
		
		v.setTag( article );
		
		// Only some row layouts contain linearOverAll, so its listener is attached only when the
		// view exists.
		if (overAll!=null) {
			overAll.setTag( article );			
			overAll.setOnClickListener( new OnClickListener() {
				
				@Override
				public void onClick(final View linear) {
					// The scroll offset is stored before anything is cleared, so a later back
					// action can return to the same spot in the list.
					actividadMain.storeScrollPoss();
					herramienta.setClickShadow(linear , false );
					// Delays navigation by 400 ms (one tick, and onTick does nothing) so that the
					// shadow set just before is visible. After the delay the current scroll
					// position is saved, the container is emptied and the detail views are
					// appended.
					new CountDownTimer(400, 400) {
					     public void onTick(long millisUntilFinished) {
					     }
					     public void onFinish() {
								setPosScrollRemoveViewsOnly();
								addViewScreemDetalle( getDetalleNoticia( (BeanRssNoticias.BeanListArticle) linear.getTag() , true ) );
					     }
					  }.start();
					
				}
			});
		}
		
		fecha.setText( herramienta.getFechaNoticia( article.getPublish_date() ) );
		titulo.setText( article.getTitle() );		
		titulo.setTextSize(17);		
		
		// The body goes through three steps: it is cut to list length, wrapped as justified HTML
		// by the helper, and rendered with Html.fromHtml. The helper therefore has to return HTML
		// markup, not plain text.
		textViewNoticia.setText(Html.fromHtml(herramienta.getTextoJustificadoTextView(herramienta.getTextListado(article.getBody()))) );
		
		if (article.getRelated_media().size() > 0) {
			ImageView img = (ImageView) v.findViewById(R.id.thumbNoticia);
			
			// The thumbnail address is a server base read from the system property
			// eurunners.server (with a built-in default) followed by the path of the first related
			// media item.
			url = System.getProperty("eurunners.server", "http://cdn.newsportal.example")+article.getRelated_media().get(0).getPath()+"";
			imageLoader.DisplayImage(url, img);
		}		

		// The summary is rendered into the row's WebView by the helper rather than into a
		// TextView.
		herramienta.justifyTexto( webViewNoticia, article.getSummary() );
		
		herramienta.setFuenteDinRegular( fecha );
		herramienta.setFuenteDinRegular( autor );
		herramienta.setFuenteDinRegular( noticia );
		herramienta.setFuenteDinBold( titulo );

		linearLayoutShare.setTag( article );
		linearLayoutShare.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(final View share) {
				
				//Event Click Analitycs
				if (noti) {
					UtilAnalytics.setupEvent(R.string.actionShare,R.string.shareListadoNoticicas,actividadMain.getResources().getString(R.string.shareListadoNoticicas));
				}else{
					UtilAnalytics.setupEvent(R.string.actionShare,R.string.shareListadoBlog42KM,actividadMain.getResources().getString(R.string.shareListadoBlog42KM));
				}
				
				// Share text is the article title, a space, and the article's url field appended
				// to a fixed site base, all read from the tag of the tapped view.
				String paraComp = ( ( BeanRssNoticias.BeanListArticle) share.getTag()).getTitle() ;
				String url = "http://www.newsportal.example/"+( ( BeanRssNoticias.BeanListArticle) share.getTag()).getUrl()+"";
				paraComp += " "+url;
				
				if (noti) {
					herramienta.compartir( herramienta.getShareNoticia( paraComp )  );
				}else{
					herramienta.compartir( herramienta.getShare42Kilometros( paraComp )  );
				}				
			}
		});
		
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				herramienta.setClickShadow(v , false );
				// The whole-row tap waits 1500 ms, and only onFinish runs because onTick is empty.
				// Unlike the inner area, it stores the scroll position inside onFinish, after the
				// delay.
				new CountDownTimer(1500, 1000) {
				     public void onTick(long millisUntilFinished) {
				     }
				     public void onFinish() {
				    	 	actividadMain.storeScrollPoss();
				    	 	setPosScrollRemoveViewsOnly();
				    	 	addViewScreemDetalle( getDetalleNoticia( (BeanRssNoticias.BeanListArticle) v.getTag() , true ) );
				     }
				  }.start();
			}
		});
		
		
		
		return v;		
	}
	
	/**
	 * Returns only the body of a news detail. Before returning, it has already appended a header,
	 * with the section name chosen by the noticia flag, whose tap acts as back. Callers write
	 * addViewScreemDetalle(getDetalleNoticia(...)); Java evaluates the argument first, so the
	 * header lands above the body.
	 */
	public View getDetalleNoticia( final BeanRssNoticias.BeanListArticle article , final boolean noticia){
		
		actividadMain.setActionBarIcon( 24 );
		
		if (noticia) {
			actividadMain.locacionActual = UsoComun.DETALLE_NOTICIA;
		}else{
			actividadMain.locacionActual = UsoComun.DETALLE_42k;
		}
		
		View v; 
		if (noticia) {
			v = getSeccionIdentificador( actividad.getResources().getString(R.string.eu_noticia) );
		}else{
			v = getSeccionIdentificador( actividad.getResources().getString(R.string.eu_42k) );
		}
			
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actividadMain.onBackPressed();
			}
		});
		
		
		addViewScreemDetalle( v );
		
		FragmentDetalleNoticia detalle = new FragmentDetalleNoticia( article , noticia , getActividad().getApplicationContext() );
		
		// The article is kept on the activity next to the location code set above, so the activity
		// knows which item the detail screen shows.
		actividadMain.beanDetalleNoticia42k = article;
		
		// The fragment is used only as a view factory. Its onCreateView is called directly with a
		// null container and no saved state, and the fragment is never attached through a fragment
		// manager.
		return detalle.onCreateView(inflater, null, null );
	}
	
	/**
	 * Builds a tips row through its adapter and routes every way of tapping it (WebView,
	 * thumbnail, row) to the same detail navigation. The tip is read from the row's tag.
	 */
	public View getConsejo( final BeanRecommendationListing.Data.Recomendations bean ){
		
		AdaptadorListViewConsejo2 adp = new AdaptadorListViewConsejo2( inflater , bean,actividadMain);

		final View v = adp.getView();
		final LinearLayout linearOverAll   = (LinearLayout) v.findViewById(R.id.linearOverAll);
		
		v.setTag( bean );
		
		ImageView thumbConsejo     = (ImageView) v.findViewById(R.id.thumbConsejo);
		WebView webViewConsejo     = (WebView) v.findViewById(R.id.webViewConsejo);
		
		webViewConsejo.setTag( bean );
        // The WebView takes its own touch events, so an extra touch listener acts on ACTION_UP.
        // Returning false leaves the event to the WebView for scrolling and links.
        webViewConsejo.setOnTouchListener( new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if( event.getAction()==MotionEvent.ACTION_UP){
                    actividadMain.storeScrollPoss();
                    herramienta.setClickShadow(linearOverAll, false);
                    new CountDownTimer(400, 400) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            setPosScrollRemoveViewsOnly();
                            addViewScreemDetalle( getDetalleConsejo( (BeanRecommendationListing.Data.Recomendations) v.getTag() ) );
                        }
                    }.start();
                }
                return false;
            }
        });
		
		// One listener object is shared by the WebView, the thumbnail (when the layout has one)
		// and the whole row. It shades linearOverAll, not the tapped child, and opens the tip
		// detail after 400 ms.
		final View.OnClickListener listenerDetalle = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				actividadMain.storeScrollPoss();
				herramienta.setClickShadow(linearOverAll, false);
				new CountDownTimer(400, 400) {
				     public void onTick(long millisUntilFinished) {
				     }
				     public void onFinish() {
				    	    actividadMain.storeScrollPoss();
							setPosScrollRemoveViewsOnly();
							addViewScreemDetalle( getDetalleConsejo( (BeanRecommendationListing.Data.Recomendations) v.getTag() ) );
				     }
				  }.start();
				
			}
		};
		
		webViewConsejo.setOnClickListener(listenerDetalle);
		if (thumbConsejo!=null) {
			thumbConsejo.setOnClickListener(listenerDetalle);
		}
		
		v.setOnClickListener( listenerDetalle );

	    return v;
	}
	
	/**
	 * Sets the tips detail location, appends a "CONSEJOS" header that acts as back, stores the
	 * bean on the activity, and returns the fragment-built body for the caller to append under the
	 * header.
	 */
	public View getDetalleConsejo( final BeanRecommendationListing.Data.Recomendations bean ){
		
		actividadMain.setActionBarIcon( 21 );
		actividadMain.locacionActual = UsoComun.DETALLE_CONSEJOS;
		
		View v = getSeccionIdentificador("CONSEJOS");
		
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("OnClickListener Detail");
				actividadMain.onBackPressed();
			}
		});
		
		addViewScreemDetalle( v );
		
		FragmentDetalleConsejo detalle = new FragmentDetalleConsejo( bean );
		actividadMain.beanDetalleRecomendation=bean;
		return detalle.onCreateVista(inflater, null);
	}
	
	/**
	 * Builds a blog row with the news adapter (with its flag set to false). Both tap targets open
	 * getDetalleNoticia with noticia set to false, so the detail gets the blog location and header
	 * text.
	 */
	public View get42k( final BeanRssNoticias.BeanListArticle bean ){
		AdaptadorListViewNoticia2 adp = new AdaptadorListViewNoticia2(inflater, bean,false);
		
		View v = adp.getView();
		v.setTag( bean );

		LinearLayout overAll   = (LinearLayout) v.findViewById(R.id.linearOverAll);
		
		v.setTag( bean );
		
		// linearOverAll may be missing from the adapter's layout, hence the guard. When it exists,
		// it and the whole row lead to the same detail after the same 400 ms delay.
		if (overAll!=null) {
			overAll.setTag( bean );			
			overAll.setOnClickListener( new OnClickListener() {
				
				@Override
				public void onClick(final View linear) {
					actividadMain.storeScrollPoss();
					herramienta.setClickShadow(linear , false );
					new CountDownTimer(400, 400) {
					     public void onTick(long millisUntilFinished) {
					     }
					     public void onFinish() {
								setPosScrollRemoveViewsOnly();
								addViewScreemDetalle( getDetalleNoticia( (BeanRssNoticias.BeanListArticle) linear.getTag() , false ) );
					     }
					  }.start();
					
				}
			});
		}
		
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				actividadMain.storeScrollPoss();
				herramienta.setClickShadow(v , false );
				new CountDownTimer(400, 400) {
				     public void onTick(long millisUntilFinished) {
				     }
				     public void onFinish() {
							setPosScrollRemoveViewsOnly();
							addViewScreemDetalle( getDetalleNoticia( (BeanRssNoticias.BeanListArticle) v.getTag() , false ) );
				     }
				  }.start();
			}
		});	
		
		return v;
	}
	
	/**
	 * Race row from the adapter with the race bean as its tag.
	 */
	public View getCarreras( final BeanRaces.Data.Races r ){
		AdaptadorListViewRace2Nuevo adp = new AdaptadorListViewRace2Nuevo( inflater , r , 0 );
		View v = adp.getView();
		v.setTag( r );
		
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actividadMain.storeScrollPoss();
				// Race rows navigate at once, with no click shadow and no delay: scroll position
				// saved, container emptied, then header and detail appended.
				setPosScrollRemoveViewsOnly();
				addViewScreemDetalle(getDetalleRaces((BeanRaces.Data.Races) v.getTag()));

			}
		});
		

		
		return v;
	}
	
	/**
	 * Inflates the national/international toggle pair. When sombraNacional is false, national gets
	 * light gray and international white, both with black text; when true, the colours from the
	 * layout XML stay.
	 */
	public View getRacesBotons(final String NI,final  boolean sombraNacional){
		
		View v = inflater.inflate(R.layout.eurunner_botones_nacional_inter, null);
		
		Button Nacional			= (Button) v.findViewById(R.id.buttonNacional);
		Button InterNacional 	= (Button) v.findViewById(R.id.buttonInternacional);
		
		if (!sombraNacional) {			
			Nacional.setBackgroundColor(Color.LTGRAY);			
			Nacional.setTextColor(Color.BLACK);
			
			InterNacional.setBackgroundColor(Color.WHITE);
			InterNacional.setTextColor(Color.BLACK);
		}

		herramienta.setFuenteBoton(Nacional);
		herramienta.setFuenteBoton(InterNacional);		
		
		// The click behaviour of both buttons comes from the event object, which is given the
		// activity and the NI value. This instance is kept in a field, while the results variant
		// below keeps none.
		claseEventoNI = new ClaseEventoNacionalInternacional2( Nacional ,InterNacional ,
				actividadMain , NI);
		
		return v;
	}
	
	/**
	 * Same toggle pair as getRacesBotons, but its clicks are wired by the results event class, and
	 * that object is not stored.
	 */
	public View getRacesResultsBotons(final String NI,final  boolean sombraNacional){
		
		View v = inflater.inflate(R.layout.eurunner_botones_nacional_inter, null);
		
		Button Nacional			= (Button) v.findViewById(R.id.buttonNacional);
		Button InterNacional 	= (Button) v.findViewById(R.id.buttonInternacional);
		
		if (!sombraNacional) {			
			Nacional.setBackgroundColor(Color.LTGRAY);			
			Nacional.setTextColor(Color.BLACK);
			
			InterNacional.setBackgroundColor(Color.WHITE);
			InterNacional.setTextColor(Color.BLACK);
		}

		herramienta.setFuenteBoton(Nacional);
		herramienta.setFuenteBoton(InterNacional);		
		
		new ClaseEventoResultadosNacionalInternacional( Nacional ,InterNacional , actividadMain, NI);
		
		return v;
	}
	
	/**
	 * Switches to the male/female results location. It empties the container but keeps listaVista,
	 * then adds a "RESULTADOS" header that is tracked in listaVista.
	 */
	public void getListMaleFemaleResultados() {

		actividadMain.locacionActual = UsoComun.RESULTADO_HOMBRE_MUJER;
		actividadMain.setActionBarIcon( 26 );

		cleanViews(false);
		addSectionName("RESULTADOS",true);
		
	}
	
	/**
	 * Metodo para mostrar el detalle de las carreras.
	 * */
	public View getDetalleRaces(final BeanRaces.Data.Races r){
		// The fragment is created before the state changes. The location, icon and race bean are
		// stored, then a "CALENDARIO DE CARRERAS" header that acts as back is appended, and only
		// the body is returned.
		FragmentDetalleRaces2 detalle 	= new FragmentDetalleRaces2( r );
		actividadMain.locacionActual 	= UsoComun.DETALLE_CARRERAS;
		actividadMain.setActionBarIcon( 23 );
		
		actividadMain.beanDetalleRace = r;		
			
		View v = getSeccionIdentificador("CALENDARIO DE CARRERAS");		
		
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actividadMain.onBackPressed();
			}
		});
		
		
		addViewScreemDetalle( v );
		return detalle.getVista(inflater, null);
	}
	
	/**
	 * Metodo para mostrar en la vista las regiones donde se Dispone de Clubes.
	 * */
	public View getDirectorioRegiones( final BeanRegion.Data.Results bean ){

		System.out.println("flag 2");
		// Region row built by its adapter. The region bean is kept as the tag so the click handler
		// can read its id and name.
		AdaptadorListViewDirectorioClubesRegiones2 adp = new AdaptadorListViewDirectorioClubesRegiones2( inflater , bean );
		View v = adp.getVista();
		v.setTag( bean );
		
		/**
		 * Click on Region -  solicitamos los clubes asosiados a esa region**/
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the upper-case region name on the activity, saves the scroll offset and
				// empties the container. It then asks the REST client for that region's clubs;
				// this method adds nothing to the now empty container.
				actividadMain.estado 	= bean.getName().toUpperCase();
				setPosScrollRemoveViewsOnly();
                restBee2.getRunnerClub(( (BeanRegion.Data.Results) v.getTag()).getId(), ( (BeanRegion.Data.Results) v.getTag()).getName() );
			}
		});
		
		return v;
	}
	
	/**
	 * Metodo para mostrar en la vista las regiones Routes.
	 * */
	
	public View getRoutes( final BeanRoute.Data.Results bean ){
		// Route row. Unlike other rows, a tap calls cleanViews(true), which empties both the
		// container and listaVista and saves no scroll position, and then appends the route
		// detail.
		AdaptadorListViewRoutes adp = new AdaptadorListViewRoutes(inflater, bean);
		final View v =  adp.getVista();
		v.setTag( bean );
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cleanViews(true);
				BeanRoute.Data.Results result=(BeanRoute.Data.Results) v.getTag();
				addViewScreemDetalle( getDetalleRoute( result) );
			}
		});

		return v;
	}
	/**
	 * Metodo para mostrar en la vista un club de la region.
	 * */
	public View getDirectorioRegionDetalle( final BeanRunnerClub.Data.RunnerClubs bean){

		System.out.println("flag 1");

		// Club row built by the adapter, with the club bean as its tag.
		AdaptadorListViewDirectorioClubes2 adp = new AdaptadorListViewDirectorioClubes2( inflater , bean );

		final View v = adp.getVista();
			
		v.setTag( bean );
		
		
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// On tap the location is set to DIRECTORIO_DE_CLUBES_DETALLE, but
					// getDetalleClub, called at the end, replaces it with
					// DETALLE_DIRECTORIO_DE_CLUBES, which is the value left when the handler
					// finishes.
					actividadMain.storeScrollPoss();
					actividadMain.locacionActual 	= UsoComun.DIRECTORIO_DE_CLUBES_DETALLE;
					setPosScrollRemoveViewsOnly();
						BeanRunnerClub.Data.RunnerClubs b=(BeanRunnerClub.Data.RunnerClubs) v.getTag();
						View marco = getSeccionIdentificador("DIRECTORIO DE CLUBES");		

				marco.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						actividadMain.onBackPressed();
					}
				});
		addViewScreemDetalle(marco);
		// Second header with the club's state name in upper case on the state-blue background.
		// Like the directory header above it, tapping it acts as back, so the detail shows two
		// stacked headers before the club body.
		View estado = getSeccionIdentificador(b.getState().getName().toUpperCase());
		estado.setBackgroundColor(actividad.getResources().getColor(R.color.azulEstadoback));
						estado.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				actividadMain.onBackPressed();
			}
		});
		addViewScreemDetalle(estado);
		// estado keeps the state name as stored, while the region handler stores it in upper case,
		// so the same field can hold either casing depending on the path taken.
		actividadMain.estado=b.getState().getName();
						addViewScreemDetalle(getDetalleClub(b));
			
				}
			});


		return v;
	}
	
	/**
	 * Metodo para mostrar el detalle  de las RunnerClubs.
	 * */
	public View getDetalleClub( final BeanRunnerClub.Data.RunnerClubs bean ){

		// Records the club detail location, icon and bean on the activity, and returns the
		// fragment body without adding any header. The club row handler appends the headers
		// itself.
		actividadMain.locacionActual 	= UsoComun.DETALLE_DIRECTORIO_DE_CLUBES;
		actividadMain.setActionBarIcon( 22 );

		actividadMain.beanDetalleRunnerClub = bean;
		FragmentDetalleDirectorioClubes2 v 		= new FragmentDetalleDirectorioClubes2( bean );

		return v.getVista( inflater , null );
	}
	
	/**
	 * Route detail: it sets the location, icon and bean, appends a "RUTAS" header that acts as
	 * back, and returns the fragment body.
	 */
	public View getDetalleRoute(final BeanRoute.Data.Results bean ){
			
			actividadMain.locacionActual 	= UsoComun.DETALLE_ROUTE;
			actividadMain.setActionBarIcon( 33 );
			
			actividadMain.beanRoute = bean;
			
			View marco = getSeccionIdentificador("RUTAS");
			marco.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					actividadMain.onBackPressed();
				}
			});
			addViewScreemDetalle( marco );
			FragmentDetalleRoute v 		= new FragmentDetalleRoute( bean );
			// The route-point request goes through the activity's static REST client and is handed
			// the fragment object. The view is returned at once without waiting for the request to
			// finish.
			ActividadMain.restBee2.getRoutePoints(bean.getId(), v);
			
			return v.getVista( inflater );
	}
	
	/**
	 * Appends to the container and also records the view in listaVista; list screens use this so
	 * the view is part of the tracked list.
	 */
	public void addViewScreem( View v ){
		actividadMain.linearLayoutContenedor.addView(v);
		actividadMain.listaVista.add( v );
	}
	
	/**
	 * Appends to the container only. Headers and detail bodies go through here, so they are never
	 * added to listaVista.
	 */
	public void addViewScreemDetalle( View v ){
		actividadMain.linearLayoutContenedor.addView(v);
	}
	
	/**
	 * Metodo para remover todas las vistas de la lista para insertar otras desde el inicio.
	 * @param referencias Especifica si debe limpiar las referencias o no.
	 * */
	public void cleanViews(boolean referencias){
		// The container is always emptied. listaVista is cleared only when referencias is true, so
		// with false the old view references survive the clear.
		actividadMain.linearLayoutContenedor.removeAllViews();
		if (referencias) {
			actividadMain.listaVista.clear();
		}
	}
	
	/**
	 * Metodo para agregar el nombre de la seccion. El objeto View lo agrega automaticamente al linear.
	 * @param name Descripcion de la seccion.
	 * @param referencia True or False
	 * */
	public void addSectionName( String name , boolean referencia  ){
		// The header is always added to the container, and it is also tracked in listaVista when
		// referencia is true. It has no click listener.
		View v = getSeccionIdentificador(name);
		if (referencia) {
			actividadMain.listaVista.add( v );
		}
		actividadMain.linearLayoutContenedor.addView(v);
	}	
	
	/**
	 * Metodo para obtener el View con el diseno de la etiqueta.
	 * @param des Descripcion.
	 * */
	public View getSeccionIdentificador( String des ){
		// Inflates the shared section header layout and sets its title in the bold typeface. It
		// does not add the view anywhere; callers decide where it goes.
		View v 				= inflater.inflate( R.layout.eurunner_seccion , null);
		TextView titulo 	= (TextView) v.findViewById( R.id.descripcionSeccion );
		
		herramienta.setFuenteDinBold(titulo);
		titulo.setText(des);			
		return v;
	}

    /**
     * Returns the push notification detail view built by DetallePush, without changing the
     * location or the container.
     */
    public View getDetallePush() {

        DetallePush detallePush = new DetallePush(inflater);

        return detallePush.getVista();
    }

    public void setPosScrollRemoveViewsOnly(){
		// The scroll offset is read before the views are removed, because once the container is
		// empty there is nothing left to scroll and the offset would be lost.
		actividadMain.scrollPos = actividadMain.scroll.getScrollY();
		actividadMain.linearLayoutContenedor.removeAllViews();
	}
	
	/**
	 * The JSON and NI value are always handed to the activity, but the list is rebuilt only when
	 * the activity is at the results menu. The JSON must contain data.races, and each race needs a
	 * name and an id. The linear argument is not used.
	 */
	public void genRaceResults( LinearLayout linear , JsonObject json , String NI){
		
		actividadMain.setActionBarIcon(UsoComun.MENU_RESULTADO);
		actividadMain.setJsonRacesResult(json);
		actividadMain.setNI( NI );
		
		if (actividadMain.locacionActual == UsoComun.MENU_RESULTADO ) {
			
			this.jsonResultsRaces = json.toString();

			actividadMain.linearLayoutContenedor.removeAllViews();
			
			actividadMain.listaVista.clear();
			// The header is added without tracking, then the toggle pair and one row per race are
			// tracked in listaVista.
			addSectionName("RESULTADOS",false);
			
			addViewScreem( getRacesResultsBotons( NI , true ) );
			
			JsonArray races 		= json.getAsJsonObject("data").getAsJsonArray("races");
			int racesCount	= races.size();
			
			for( int i = 0 ; i < racesCount ; i++ ){
				
				JsonObject r = races.get( i ).getAsJsonObject();
				
				// Called once per race, so after the loop the shared race field holds the last
				// race in the array.
				setRace(r);
				
				AdaptadorResultado adp = new AdaptadorResultado(inflater, races.get( i ).
						getAsJsonObject().get("name").getAsString() );
				
				View v = adp.getVista();
				v.setTag(r);
				v.setBackgroundColor(Color.WHITE);
				
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The clicked race id is stored on the activity before the gender screen
						// is built. The click reads the race back from the row tag, not from the
						// shared race field.
						actividadMain.setId(((JsonObject) v.getTag()).get("id").getAsString());

						genResultsListMaleFemale(getContenedorPrincipal(), (JsonObject) v.getTag());
					}
				});
				
				addViewScreem(v);
			}
		}
	}
	
	/**
	 * Builds the screen that chooses between male and female results for one race. The race object
	 * must have race_date and name, because the toggle pair is reused as a read-only label (date
	 * on the left, name on the right).
	 */
	public void genResultsListMaleFemale( LinearLayout linear , JsonObject race){
				
		actividadMain.setObjJson(race);
		
		actividadMain.locacionActual = UsoComun.RESULTADO_HOMBRE_MUJER;
		actividadMain.setActionBarIcon(UsoComun.RESULTADO_HOMBRE_MUJER);
		
			// The location was assigned on the line before the test, so this check always passes
			// when the method runs on the UI thread.
			if (actividadMain.locacionActual == UsoComun.RESULTADO_HOMBRE_MUJER ) {
				actividadMain.linearLayoutContenedor.removeAllViews();				
				actividadMain.listaVista.clear();				
				
				// Tapping the "RESULTADOS" header asks the activity's REST client for national
				// results again instead of calling onBackPressed.
				View resul = getSeccionIdentificador("RESULTADOS");
				resul.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {		
						actividadMain.restBee2.getResultNacional();
					}
				});
				addViewScreem(resul);

				View v = inflater.inflate(R.layout.eurunner_botones_nacional_inter, null);
				
				Button Nacional			= (Button) v.findViewById(R.id.buttonNacional);
				Button InterNacional 	= (Button) v.findViewById(R.id.buttonInternacional);			
				InterNacional.setBackgroundColor(actividad.getResources().getColor(R.color.gris));	
				InterNacional.setTextColor(actividad.getResources().getColor(R.color.gris2));
				Nacional.setBackgroundDrawable(actividad.getResources().getDrawable(R.drawable.eurunner_fondo_boton));
				Nacional.setTextColor(Color.WHITE);	
				Nacional.setText( herramienta.getFechaResultado( race.get("race_date").getAsString() )  );
				InterNacional.setText( race.get("name").getAsString() );
			
				herramienta.setFuenteBoton(Nacional);
				herramienta.setFuenteBoton(InterNacional);
			
				addViewScreem( v );
				//Boton masculino
				AdaptadorResultado adp = new AdaptadorResultado( inflater , "Masculino" );
			
				// Each gender row carries the whole race as its tag. The gender key ("male" or
				// "female") is fixed in the listener and selects the results array on the next
				// screen.
				v = adp.getVista();
				v.setTag(race);
				v.setBackgroundColor(Color.WHITE);
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {						
						genResultsList( getContenedorPrincipal() , (JsonObject) v.getTag() , "male" );
					}
				});
			
				addViewScreem( v );
			
				//Boton Femenino
				AdaptadorResultado adp1 = new AdaptadorResultado( inflater , "Femenino" );
			
				v = adp1.getVista();
				v.setTag( race );
				v.setBackgroundColor( Color.WHITE );
				
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {						
						genResultsList( getContenedorPrincipal() , (JsonObject) v.getTag() , "female" );
					}
				});
			
				addViewScreem(v);
				
		}
	}
	
	/**
	 * Lists one race's results for one gender: header, centred gender title, date/name label pair,
	 * divider, one row per runner and a final layout. Only "male" and "female" are handled. Any
	 * other value leaves the title as the layout had it, size stays 0 and no rows are added.
	 */
	public void genResultsList( LinearLayout linear , JsonObject race , String maleFemale ){
		
		actividadMain.locacionActual = UsoComun.DETALLE_RESULTADO;		
		actividadMain.setActionBarIcon(UsoComun.DETALLE_RESULTADO);
		actividadMain.setMaleFemale( maleFemale );
		
			if (actividadMain.locacionActual == UsoComun.DETALLE_RESULTADO) {
				actividadMain.linearLayoutContenedor.removeAllViews();
				
				actividadMain.listaVista.clear();				
				
				View resul = getSeccionIdentificador("RESULTADOS");
				resul.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {		
						actividadMain.restBee2.getResultNacional();
					}
				});
				addViewScreem(resul);
				
				View v = inflater.inflate(R.layout.eurunner_seccion_center , null);
				TextView titulo = (TextView) v.findViewById( R.id.descripcionSeccion );
				herramienta.setFuenteDinBold(titulo);
				
				if ( maleFemale.equals( "male" ) ) {
					titulo.setText( "Masculino" );
				}
				
				if ( maleFemale.equals( "female" ) ) {
					titulo.setText( "Femenino" );
				}
				addViewScreem(v);
				
				v = inflater.inflate(R.layout.eurunner_botones_nacional_inter, null);
				
				Button Nacional			= (Button) v.findViewById(R.id.buttonNacional);
				Button InterNacional 	= (Button) v.findViewById(R.id.buttonInternacional);				
				
				InterNacional.setBackgroundColor(actividad.getResources().getColor(R.color.gris));	
				InterNacional.setTextColor(actividad.getResources().getColor(R.color.gris2));
				
				Nacional.setBackgroundDrawable(actividad.getResources().getDrawable(R.drawable.eurunner_fondo_boton));
				Nacional.setTextColor(Color.WHITE);	
				Nacional.setText( herramienta.getFechaResultado ( race.get("race_date").getAsString() ) );				
				InterNacional.setText( race.get("name").getAsString() );
				
				herramienta.setFuenteBoton(Nacional);
				herramienta.setFuenteBoton(InterNacional);
				
				addViewScreem( v );
				
				v = inflater.inflate( R.layout.eurunner_linea_divisora , null );				
				addViewScreem( v );
			
				JsonArray results = null;
				int size = 0;
				
				// The race must have a results object holding the chosen array; each entry needs
				// fullname, time and position, which are shown trimmed.
				if ( maleFemale.equals( "male" ) ) {					
					results = race.getAsJsonObject("results").getAsJsonArray( "male" );
					size 	= results.size();
				}
				
				if ( maleFemale.equals( "female" ) ) {					
					results = race.getAsJsonObject("results").getAsJsonArray( "female" );
					size 	= results.size();
				}
				
				for (int i = 0; i < size; i++) {
				
					View v1 = inflater.inflate(R.layout.eurunner_results_list, null);
				
					TextView name		= (TextView) v1.findViewById(R.id.textViewResultName);
					TextView time		= (TextView) v1.findViewById(R.id.textViewResultTime);
					TextView position	= (TextView) v1.findViewById(R.id.textViewResultPosition);
					
					herramienta.setFuenteDinProBold(name);
					herramienta.setFuenteDinRegular(time);
					herramienta.setFuenteDinProBold(position);
					
					name.setText(results.get(i).getAsJsonObject().get("fullname").getAsString().trim());
					time.setText(results.get(i).getAsJsonObject().get("time").getAsString().trim());
					position.setText(results.get(i).getAsJsonObject().get("position").getAsString().trim());
					
					addViewScreem(v1);
				}
				
				// The closing row only gets its title typeface here; it has no listener.
				v = inflater.inflate(R.layout.eurunner_all_results, null);
				TextView texto = (TextView) v.findViewById(R.id.textViewSettingsMotivaTitle);
				herramienta.setFuenteDinProBold(texto);
				
				addViewScreem(v);
		}		
	}
	
	/**
	 * Training plan menu: stores the raw JSON on the activity, adds an untracked "PLANES" header,
	 * and adds one tracked row per entry of data.results, named by its name field.
	 */
	public void getPlan( JsonObject json ){
		actividadMain.locacionActual = UsoComun.MENU_PLANES_ENTRENAMIENTO;
		
		actividadMain.linearLayoutContenedor.removeAllViews();
		actividadMain.listaVista.clear();
		
		actividadMain.setPlanes1(json.toString());
		
		addSectionName("PLANES", false );
		
		JsonArray results = json.getAsJsonObject("data").getAsJsonArray("results");
		int size = results.size();
		
		for (int i = 0; i < size; i++) {
			
			final JsonObject objInner = results.get(i).getAsJsonObject();
			
			AdaptadorResultado adp = new AdaptadorResultado( inflater, objInner.get("name").getAsString() );
			
			View v = adp.getVista();
			
			v.setTag( objInner );
			
			v.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View view) {
					// The row tag carries the plan type object, which holds the plan array that
					// getPlanTipe lists.
					getPlanTipe((JsonObject) view.getTag());
				}
			});
			
			addViewScreem(v);
		}
	}
	/**
	 * Lists the entries of one plan type. The object must have a plan array and a name, and each
	 * entry needs a name.
	 */
	public void getPlanTipe(final JsonObject obj) {
		
		actividadMain.setActionBarIcon( 29 );
		actividadMain.locacionActual = UsoComun.PLANES_ENTRENAMIENTO;		
		
		actividadMain.linearLayoutContenedor.removeAllViews();
		actividadMain.listaVista.clear();

		// The string is saved before the loop below adds tipoPlan to each entry, so the saved copy
		// does not contain that property.
		actividadMain.setPlanes2(obj.toString());
		
		View sectionName = getSeccionIdentificador("PLANES");
		addViewScreem(sectionName);
			
		// Tapping the header asks for the plan list again and resets the icon, instead of using
		// back navigation.
		sectionName.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View view) {
					actividadMain.restBee2.getPlan();
					actividadMain.setActionBarIcon(UsoComun.MENU_PLANES_ENTRENAMIENTO);
				}
		});

		final JsonArray array = obj.getAsJsonArray("plan");
		int size = array.size();
		
		for (int i = 0; i < size; i++) {
			final JsonObject objInner = array.get(i).getAsJsonObject();
			// The entry object inside obj is changed in place. getPlanDetail reads tipoPlan as the
			// detail title, so entries that did not pass through here have no title to show.
			objInner.addProperty("tipoPlan", obj.get("name").getAsString());
			
			AdaptadorResultado adp = new AdaptadorResultado( inflater, objInner.get("name").getAsString() );
			
			View v = adp.getVista();
			v.setTag( objInner );
			objJson = objInner;
			
			v.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					getPlanDetail((JsonObject) v.getTag());
				}
			});
			
			addViewScreem(v);
		}
	}

	/**
	 * Shows one plan entry. obj must carry tipoPlan, name and detalle; a missing key makes get
	 * return null, and the getAsString call then fails.
	 */
	public void getPlanDetail(final JsonObject obj) {
		actividadMain.setActionBarIcon(UsoComun.DETALLE_PLANES_ENTRENAMIENTO);
		actividadMain.locacionActual = UsoComun.DETALLE_PLANES_ENTRENAMIENTO;
		
		actividadMain.linearLayoutContenedor.removeAllViews();
		actividadMain.listaVista.clear();

		actividadMain.setPlanes3(obj.toString());

		View sectionName = getSeccionIdentificador("PLANES");
		addViewScreem(sectionName);

		sectionName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				actividadMain.restBee2.getPlan();
				actividadMain.setActionBarIcon(UsoComun.MENU_PLANES_ENTRENAMIENTO);
			}
		});

		View v = inflater.inflate(R.layout.eurunner_detalle_planes, null);
		TextView textViewTitlePlanDetail = (TextView) v.findViewById(R.id.textViewTitlePlanDetail);
		TextView textViewTrainingType = (TextView) v.findViewById(R.id.textViewTrainingType);
		TextView textViewPlansDetail = (TextView) v.findViewById(R.id.textViewPlansDetail);
		
		textViewTitlePlanDetail.setText(obj.get("tipoPlan").getAsString());
		textViewTrainingType.setText("Tipo de entrenamiento: "+obj.get("name").getAsString());
		textViewPlansDetail.setText(obj.get("detalle").getAsString());
		
		herramienta.setFuenteDinBold(textViewTitlePlanDetail);
		herramienta.setFuenteDinRegular(textViewTrainingType);
		herramienta.setFuenteDinRegular(textViewPlansDetail);
		
		addViewScreem(v);
	}

	/**
	 * Builds the calendar month grid from AdpCalendar, tracks it in listaVista and stops the
	 * activity's pull-to-refresh indicator.
	 */
	public void getTrainingCalendar(){
    	
    	getActividad().setLocationActual(11);
		getActividad().linearLayoutContenedor.removeAllViews();
		getActividad().listaVista.clear();
		
		final AdpCalendar cadp=new AdpCalendar(getActividad());
		
		View v=cadp.getView(inflater);
		addViewScreem(v);
		getActividad().swipe.setRefreshing(false);
		ExpandableHeightGridView grid = (ExpandableHeightGridView) v.findViewById(R.id.gridview);
	    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener(){

	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            ((CalendarAdapter)parent.getAdapter()).setSelected(view);
	            // Every tap marks the cell as selected in the adapter, but only cells whose tag
	            // holds a date string open the day detail.
	            if (view.getTag()!= null) {
	            	String date=(String)view.getTag();
	            	getTrainingCalendarDetail(date);
				}
	        }
	    }; 

	    grid.setOnItemClickListener(onItemClick);
    }
    
    /**
     * Day detail for a date string. The date is kept on the activity and placed as a tag on the
     * root, the add button and the calendar image, so the handlers can read it back.
     */
    public void getTrainingCalendarDetail(String date){
    	getActividad().setLocationActual(40);
		getActividad().linearLayoutContenedor.removeAllViews();
		getActividad().listaVista.clear();
		getActividad().setStringVar(date);
		
		final AdpCalendarDetail adp=new AdpCalendarDetail(getActividad());
		final View v=adp.getView(inflater,date);

		ImageView img =(ImageView) v.findViewById(R.id.calendarButton);
		Button button=(Button)v.findViewById(R.id.buttonAddCalendarEntry);
		button.setTag(date);

		v.setTag(date);
		addViewScreem(v);
		getActividad().swipe.setRefreshing(false);
		img.setTag(date);
		// A disabled add button means the tap goes through the calendar image instead; either way
		// the add/edit form opens for the same date.
		if (!button.isEnabled()) {
			img.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (view.getTag() != null){
						getTrainingCalendarAddEdit((String)view.getTag());
					}
					
				}
			});
		}else{
			button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					getTrainingCalendarAddEdit((String)view.getTag());
				}
			});
		}
		
		// One bold typeface is applied to every label of the detail layout. Each id must exist in
		// the layout AdpCalendarDetail inflates.
		String font1="fonts/DINPro-Bold_2.otf";
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewCalendarAddMainTitle),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewCalendarAddMainTitle),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewCalendarAddMainSubTitle),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarName),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textView_calendar_add_date_time1),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textView_calendar_add_date_time2),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarTimeAt),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarWhereAt),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarDuration),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarAddMainDate),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarDistance),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarHeartFreg),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarHeartFrecuencia),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarKals),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.TextViewTrainingCalendarAddMainDate),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarRythCar),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.TextViewTrainingCalendarAddMainDate),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.TextView04),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarCommnent),font1 );
		herramienta.setFuenteView((TextView) v.findViewById(R.id.textViewTrainingCalendarDis),font1 );
		herramienta.setFuenteView((Button) v.findViewById(R.id.buttonAddCalendarEntry),font1 );

    }

    /**
     * Opens the add/edit form for a date. The save button asks the adapter to store the entry and
     * shows a dialog that cannot be cancelled with the outcome.
     */
    public void getTrainingCalendarAddEdit(String date){
    	getActividad().setLocationActual(9);
		getActividad().linearLayoutContenedor.removeAllViews();
		getActividad().listaVista.clear();
		
		final AdpCalendarAddEdit adp=new AdpCalendarAddEdit();
		final View v=adp.getView(inflater,date,getActividad());
		addViewScreem(v);
		
		Button bSavMod=(Button)v.findViewById(R.id.buttonAddCalendarEntry);
		bSavMod.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// saveUpdate reports success as a boolean. On success the dialog's accept button
				// goes back; on failure it only closes the dialog, leaving the form as filled in.
				if (adp.saveUpdate()) {
					AlertDialog d =new AlertDialog.Builder(getActividad())
			        .setMessage( getActividad().getResources().getString(R.string.messageregistroactualizado) )
			        .setCancelable(false)
			        .setPositiveButton(R.string.aceptar,new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
                                getActividad().onBackPressed();
   			                                                    }
			        })
					.show();
					// The message view is looked up after show(), because an AlertDialog creates
					// its content views only when it is shown, so the typeface and button style
					// can only be applied then.
					TextView textView = (TextView) d.findViewById(android.R.id.message);
					String font1="fonts/DINPro-Regular_2.otf";
					herramienta.setFuenteView(textView, font1);
					ButtonConfirmStyle butonStyle = new ButtonConfirmStyle();
					butonStyle.setStyleSettingsConfirm(d);
				}else{
					AlertDialog d =new AlertDialog.Builder(getActividad())
			        .setMessage( getActividad().getResources().getString(R.string.messagenoactualizadooingresado) )
			        .setCancelable(false)
			        .setPositiveButton(R.string.aceptar,new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
   			                                                    }
			        })
					.show();
					TextView textView = (TextView) d.findViewById(android.R.id.message);
					String font1="fonts/DINPro-Regular_2.otf";
					herramienta.setFuenteView(textView, font1);
					ButtonConfirmStyle butonStyle = new ButtonConfirmStyle();
					butonStyle.setStyleSettingsConfirm(d);
				}
			}
		});
	}

	/**
	 * Builds the statistics screen. Five mode buttons (day, week, year, custom range, month
	 * picker), twelve month buttons and a range button share the root view as their tag. The last
	 * mode is kept on the activity, and the switch at the end replays it with callOnClick.
	 */
	public void getPrueba(){
		getActividad().locacionActual=UsoComun.MENU_STATITICS;
		View v = inflater.inflate(R.layout.prubea, null);
		final HorizontalScrollView sv = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollView1);

		final LinearLayout ll10= (LinearLayout) v.findViewById(R.id.linearLayout10);
		final LinearLayout ll11= (LinearLayout) v.findViewById(R.id.linearLayout11);
		final LinearLayout ll12= (LinearLayout) v.findViewById(R.id.LinearLayout01);
		final LinearLayout ll13= (LinearLayout) v.findViewById(R.id.linearLayout13);
		String font1= "fonts/DINPro-Bold_2.otf";
		String font2= "fonts/DINPro-Regular_2.otf";
		TextView title=(TextView) v.findViewById(R.id.textViewCalendarAddMainTitle);
		herramienta.setFuenteView(title, font1);
		
		
		int orientation = this.actividad.getResources().getConfiguration().orientation; 
		 
		// In any orientation other than portrait the three chart containers are widened to the
		// full screen width. All three receive the same LayoutParams object taken from the first
		// one.
		if(orientation!=Configuration.ORIENTATION_PORTRAIT){
			LinearLayout g1=(LinearLayout) v.findViewById(R.id.linear_graph1);
			LinearLayout g2=(LinearLayout) v.findViewById(R.id.linear_graph2);
			LinearLayout g3=(LinearLayout) v.findViewById(R.id.linear_graph3);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) g1.getLayoutParams();
	        lp.width=this.actividad.getResources().getDisplayMetrics().widthPixels;
	        g1.setLayoutParams(lp);
	        g2.setLayoutParams(lp);
	        g3.setLayoutParams(lp);
		}

		
		final Button b1=(Button) v.findViewById(R.id.button1);
		final Button b2=(Button) v.findViewById(R.id.button2);
		final Button b3=(Button) v.findViewById(R.id.button3);
		final Button b4=(Button) v.findViewById(R.id.button4);
		final Button b5=(Button) v.findViewById(R.id.button5);
		final Button b01=(Button) v.findViewById(R.id.Button01);
		final Button m1=(Button) v.findViewById(R.id.month1);
		final Button m2=(Button) v.findViewById(R.id.month2);
		final Button m3=(Button) v.findViewById(R.id.month3);
		final Button m4=(Button) v.findViewById(R.id.month4);
		final Button m5=(Button) v.findViewById(R.id.month5);
		final Button m6=(Button) v.findViewById(R.id.month6);
		final Button m7=(Button) v.findViewById(R.id.month7);
		final Button m8=(Button) v.findViewById(R.id.month8);
		final Button m9=(Button) v.findViewById(R.id.month9);
		final Button m10=(Button) v.findViewById(R.id.month10);
		final Button m11=(Button) v.findViewById(R.id.month11);
		final Button m12=(Button) v.findViewById(R.id.month12);
		herramienta.setFuenteView(b1, font1);
		herramienta.setFuenteView(b2, font1);
		herramienta.setFuenteView(b3, font1);
		herramienta.setFuenteView(b4, font1);
		herramienta.setFuenteView(b5, font1);
		herramienta.setFuenteView(b01, font1);
		herramienta.setFuenteView(m1, font2);
		herramienta.setFuenteView(m2, font2);
		herramienta.setFuenteView(m3, font2);
		herramienta.setFuenteView(m4, font2);
		herramienta.setFuenteView(m5, font2);
		herramienta.setFuenteView(m6, font2);
		herramienta.setFuenteView(m7, font2);
		herramienta.setFuenteView(m8, font2);
		herramienta.setFuenteView(m9, font2);
		herramienta.setFuenteView(m10, font2);
		herramienta.setFuenteView(m11, font2);
		herramienta.setFuenteView(m12, font2);
		// Starts with the day button as the selected one, so the first listener call has a button
		// to reset.
		pressed=b1;
		b1.setTag(v);
		// The layout ids are replaced by small numbers that the listeners branch on: 1 to 5 for
		// the modes and 13 to 24 for the months. For a month button, id minus 13 is the month
		// index, so 13 is index 0 and 24 is index 11.
		b1.setId(1);
		b2.setTag(v);
		b2.setId(2);
		b3.setTag(v);
		b3.setId(3);
		b4.setTag(v);
		b4.setId(4);
		b5.setTag(v);
		b5.setId(5);
		m1.setTag(v);
		m1.setId(13);
		m2.setId(14);
		m2.setTag(v);
		m3.setId(15);
		m3.setTag(v);
		m4.setId(16);
		m4.setTag(v);
		m5.setId(17);
		m5.setTag(v);
		m6.setId(18);
		m6.setTag(v);
		m7.setId(19);
		m7.setTag(v);
		m8.setId(20);
		m8.setTag(v);
		m9.setId(21);
		m9.setTag(v);
		m10.setId(22);
		m10.setTag(v);
		m11.setId(23);
		m11.setTag(v);
		m12.setId(24);
		m12.setTag(v);

		// Mode listener: it highlights the pressed button, hides the month strip and every panel,
		// reloads all stored calendar rows, and then fills the panels for the chosen mode. The
		// no-data message view is shared with the other modes.
		OnClickListener listener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pressed.setBackgroundColor(Color.WHITE);
				pressed=(Button)v;
				v.setBackgroundColor(Color.GRAY);
				sv.setVisibility(View.GONE);
				final View v2=(View)v.getTag();
				// All calendar rows are read on every click and filtered in memory by their
				// yyyy-MM-dd date string.
				List<com.soldania.eurunners.modelo.sqlite.Calendar> calendar=com.soldania.eurunners.modelo.sqlite.Calendar.listAll(com.soldania.eurunners.modelo.sqlite.Calendar.class);
				TextView t=(TextView) v2.findViewById(R.id.textView7);
				TextView t8=(TextView) v2.findViewById(R.id.textView8);
				TextView t9=(TextView)v2.findViewById(R.id.textView9);
				TextView t10=(TextView)v2.findViewById(R.id.textView10);
				TextView t01=(TextView) v2.findViewById(R.id.TextView01);
				TextView t02=(TextView) v2.findViewById(R.id.TextView02);
				TextView t03=(TextView) v2.findViewById(R.id.TextView03);
				final TextView t1=(TextView)v2.findViewById(R.id.textView2);
				final TextView t2=(TextView)v2.findViewById(R.id.textView4);
				final TextView t3=(TextView)v2.findViewById(R.id.textView6);
				TextView t11=(TextView)v2.findViewById(R.id.textViewState);
				TextView t21=(TextView)v2.findViewById(R.id.textView3);
				TextView t31=(TextView) v2.findViewById(R.id.textView5);
				String font2="fonts/DINPro-Regular_2.otf";
				herramienta.setFuenteView(t, font2);
				herramienta.setFuenteView(t1, font2);
				herramienta.setFuenteView(t2, font2);
				herramienta.setFuenteView(t3, font2);
				herramienta.setFuenteView(t8, font2);
				herramienta.setFuenteView(t9, font2);
				herramienta.setFuenteView(t01, font2);
				herramienta.setFuenteView(t02, font2);
				herramienta.setFuenteView(t03, font2);
				herramienta.setFuenteView(t10, font2);
				herramienta.setFuenteView(t11, font2);
				herramienta.setFuenteView(t21, font2);
				herramienta.setFuenteView(t31, font2);
				ll10.setVisibility(View.GONE);
				ll11.setVisibility(View.GONE);
				ll12.setVisibility(View.GONE);
				ll13.setVisibility(View.GONE);
				int distance=0,calories=0,minutes=0;
				
				// The selected mode id is stored on the activity so that the next getPrueba can
				// replay it.
				getActividad().statisticsPosition=v.getId();
				String out;
				// Day mode: it sums only the entries dated today and shows plain totals, with no
				// chart.
				if (v.getId()==1) {
					distance=0;calories=0;minutes=0;
					ll10.setVisibility(View.VISIBLE);
                    ll11.setVisibility(View.GONE);
					ll12.setVisibility(View.GONE);
					ll13.setVisibility(View.GONE);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date date2=new Date();
					try {
						// Formatting and then parsing with the date-only pattern drops the time of
						// day, so today becomes local midnight, the same instant a stored date
						// string parses to.
						date2 = sdf.parse(sdf.format(date2));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					long time2=date2.getTime();
					for (com.soldania.eurunners.modelo.sqlite.Calendar calendar2 : calendar) {
						// If an entry's date cannot be parsed, date stays at the current instant.
						// That is not midnight, so the row is skipped in this mode.
						Date date=new Date();
						try {
							date = sdf.parse(calendar2.getDate());
						} catch (ParseException e) {
							e.printStackTrace();
						}
						if (date.getTime()==time2) {
							// Distance is the first whitespace-separated token read as an integer,
							// so "12 km" counts as 12. An empty distance string adds nothing, but
							// a non-numeric first token throws.
							StringTokenizer st=new StringTokenizer(calendar2.getDistance());
							if (st.hasMoreTokens()) {
								distance+=Integer.parseInt(st.nextToken());
							}
							calories += Integer.parseInt(calendar2.getKal());
							// Time must be three colon-separated fields. Minutes are hours times
							// 60, plus minutes, plus seconds divided by 60 using integer division;
							// for example "1:25:40" gives 60 + 25 + 0 = 85. Only the first field
							// is checked before all three are read.
							StringTokenizer st1=new StringTokenizer(calendar2.getTimeReal(),":");
							if (st1.hasMoreTokens()) {
								minutes+=Integer.parseInt(st1.nextToken())*60;
								minutes+=Integer.parseInt(st1.nextToken());
								minutes+=Integer.parseInt(st1.nextToken())/60;
							}
						}
					}
					// A zero in any one of the three totals counts as no records. For example, 5
					// km and 300 kcal with time "0:00:30" give 0 minutes, so the empty message is
					// shown.
					if (distance==0||calories==0||minutes==0) {
						t.setText("No tiene registros para el d\u00eda de hoy");
						ll13.setVisibility(View.VISIBLE);
						ll10.setVisibility(View.GONE);
						ll11.setVisibility(View.GONE);
						ll12.setVisibility(View.GONE);
						return;
					}else{
						t.setText("");
						ll10.setVisibility(View.VISIBLE);
						ll11.setVisibility(View.GONE);
						ll12.setVisibility(View.GONE);
						ll13.setVisibility(View.GONE);
						out=distance+" KM";
						t1.setText(out);
						out=calories+"";
						t2.setText(out);
						out=minutes+" min";
						t3.setText(out);
					}
				}else if(v.getId()==2){
					distance=0;calories=0;minutes=0;
					ll11.setVisibility(View.VISIBLE);
                    ll10.setVisibility(View.GONE);
					ll12.setVisibility(View.GONE);
					ll13.setVisibility(View.GONE);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					ArrayList<DataPoint> ldpD=new ArrayList<DataPoint>();
					ArrayList<DataPoint> ldpC=new ArrayList<DataPoint>();
					ArrayList<DataPoint> ldpT=new ArrayList<DataPoint>();
					// Seven zero points are created first so that every weekday has a bar even
					// when it has no entries.
					for (int j = 0; j < 7; j++) {
						ldpD.add(new DataPoint(j,0));
						ldpC.add(new DataPoint(j,0));
						ldpT.add(new DataPoint(j,0));
					}
					DataPoint[] ldpDistance=ldpD.toArray(new DataPoint[ldpD.size()]);
					DataPoint[] ldpCalories=ldpC.toArray(new DataPoint[ldpC.size()]);
					DataPoint[] ldpTime=ldpT.toArray(new DataPoint[ldpT.size()]);
	                Date datew=new Date();
	                int aux;
	                Date start,end;
	                Calendar c = Calendar.getInstance();
	                c.setTime(datew); 
	                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Adding 5 and taking the
	                // remainder by 7 gives the days since Monday: Monday 2 gives 0, Wednesday 4
	                // gives 2, Sunday 1 gives 6. Stepping back that many days lands on Monday.
	                int i = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
	                c.add(Calendar.DAY_OF_MONTH, -i);
	                start = c.getTime();
	                // Six days after Monday is Sunday. After truncation, end is Sunday at
	                // midnight, and a Sunday entry parses to that same instant, so the inclusive
	                // check below still counts it.
	                c.add(Calendar.DAY_OF_MONTH, 6);
	                end = c.getTime();
					try {
						start = sdf.parse(sdf.format(start));
						end = sdf.parse(sdf.format(end));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					long timeStart=start.getTime();
					long timeEnd=end.getTime();
					for (com.soldania.eurunners.modelo.sqlite.Calendar calendar2 : calendar) {
						Date date=new Date();
						try {
							date = sdf.parse(calendar2.getDate());
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Calendar c1 = Calendar.getInstance();
						c1.setTime(date);
						// Moves Monday to index 0 and Saturday to 5; Sunday gives -1 and is moved
						// to index 6, matching the label order below.
						int dayWeek=c1.get(Calendar.DAY_OF_WEEK)-2;
						if (dayWeek==-1) {
							dayWeek=6;
						}
						long time=date.getTime();
						if (timeStart<=time && time<=timeEnd) {
							StringTokenizer st=new StringTokenizer(calendar2.getDistance());
							if (st.hasMoreTokens()) {
								aux=Integer.parseInt(st.nextToken());
								// Each matching entry replaces the point for its weekday. With two
								// entries on one day, the bar shows the later entry's value while
								// the totals add up both.
								ldpDistance[dayWeek]=new DataPoint(dayWeek, aux);
								distance+=aux;
							}
							aux=Integer.parseInt(calendar2.getKal());
							ldpCalories[dayWeek]=new DataPoint(dayWeek, aux);
							calories += aux;
							StringTokenizer st1=new StringTokenizer(calendar2.getTimeReal(),":");
							if (st1.hasMoreTokens()) {
								aux=0;
								aux+=Integer.parseInt(st1.nextToken())*60;
								aux+=Integer.parseInt(st1.nextToken());
								aux+=Integer.parseInt(st1.nextToken())/60;
								ldpTime[dayWeek]=new DataPoint(dayWeek, aux);
								minutes+=aux;
							}
						}
					}
					if (distance==0||calories==0||minutes==0) {
						t.setText("No tiene registros para esta semana");
						ll13.setVisibility(View.VISIBLE);
						ll10.setVisibility(View.GONE);
						ll11.setVisibility(View.GONE);
						ll12.setVisibility(View.GONE);
						return;
					}else{
						t8.setText("Distancia");
						t9.setText("Calorias");
						t10.setText("Tiempo");
						out=distance+" KM";
						t01.setText(out);
						out=calories+" cal";
						t02.setText(out);
						out=minutes+" min";
						t03.setText(out);

						GraphView graph = (GraphView) v2.findViewById(R.id.graph);
						GraphView graph2 = (GraphView) v2.findViewById(R.id.graph1);
						GraphView graph3 = (GraphView) v2.findViewById(R.id.graph2);
						graph.getViewport().setScrollable(true);
						graph2.getViewport().setScrollable(true);
						graph3.getViewport().setScrollable(true);

						graph.removeAllSeries();
						graph2.removeAllSeries();
						graph3.removeAllSeries();

						BarGraphSeries<DataPoint> series=new BarGraphSeries<DataPoint>(ldpDistance);
						BarGraphSeries<DataPoint> series2=new BarGraphSeries<DataPoint>(ldpCalories);
						BarGraphSeries<DataPoint> series3=new BarGraphSeries<DataPoint>(ldpTime);
						series.setColor(actividad.getResources().getColor(R.color.consejos));
						series2.setColor(actividad.getResources().getColor(R.color.consejos));
						series3.setColor(actividad.getResources().getColor(R.color.consejos));

						graph.addSeries(series);
						graph2.addSeries(series2);
						graph3.addSeries(series3);

						series.setSpacing(10);
						series2.setSpacing(10);
						series3.setSpacing(10);

						// Fixed Monday-to-Sunday labels are set on each graph's own formatter,
						// then every graph gets the larger label size and reloads its styles so
						// the size takes effect.
						StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
						staticLabelsFormatter.setHorizontalLabels(new String[]{"LUN", "MAR","MIE","JUE","VIE","SAB","DOM"});
						graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

						StaticLabelsFormatter staticLabelsFormatter2 = new StaticLabelsFormatter(graph2);
						staticLabelsFormatter2.setHorizontalLabels(new String[]{"LUN", "MAR","MIE","JUE","VIE","SAB","DOM"});
						graph2.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter2);

						staticLabelsFormatter = new StaticLabelsFormatter(graph3);
						staticLabelsFormatter.setHorizontalLabels(new String[]{"LUN", "MAR","MIE","JUE","VIE","SAB","DOM"});
						graph3.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

						graph.getGridLabelRenderer().setTextSize(graphFontsize);
						graph.getGridLabelRenderer().reloadStyles();

						graph2.getGridLabelRenderer().setTextSize(graphFontsize);
						graph2.getGridLabelRenderer().reloadStyles();

						graph3.getGridLabelRenderer().setTextSize(graphFontsize);
						graph3.getGridLabelRenderer().reloadStyles();
					}
				}else if(v.getId()==3){
					distance=0;calories=0;minutes=0;
					ll11.setVisibility(View.VISIBLE);
                    ll10.setVisibility(View.GONE);
					ll12.setVisibility(View.GONE);
					ll13.setVisibility(View.GONE);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					ArrayList<DataPoint> ldpD=new ArrayList<DataPoint>();
					ArrayList<DataPoint> ldpC=new ArrayList<DataPoint>();
					ArrayList<DataPoint> ldpT=new ArrayList<DataPoint>();
					int j;
					for (j = 0; j < 12; j++) {
						ldpD.add(new DataPoint(j,0));
						ldpC.add(new DataPoint(j,0));
						ldpT.add(new DataPoint(j,0));
					}
					DataPoint[] ldpDistance=ldpD.toArray(new DataPoint[ldpD.size()]);
					DataPoint[] ldpCalories=ldpC.toArray(new DataPoint[ldpC.size()]);
					DataPoint[] ldpTime=ldpT.toArray(new DataPoint[ldpT.size()]);
	                int aux;
					// Monthly sums are built in plain arrays first, because several entries fall
					// into the same month; the bar points are created once after the loop.
					int[] totalDist={0,0,0,0,0,0,0,0,0,0,0,0};
					int[] totalCalo={0,0,0,0,0,0,0,0,0,0,0,0};
					int[] totalTime={0,0,0,0,0,0,0,0,0,0,0,0};
	                Calendar c = Calendar.getInstance();
					for (com.soldania.eurunners.modelo.sqlite.Calendar calendar2 : calendar) {
						Date date=new Date();
						try {
							date = sdf.parse(calendar2.getDate());
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Calendar d = Calendar.getInstance(); 
						d.setTime(date);
						// Only the year is compared. An entry from any month of the current year
						// counts, including dates later than today.
						if (c.get(Calendar.YEAR)==d.get(Calendar.YEAR)) {
							StringTokenizer st=new StringTokenizer(calendar2.getDistance());
							if (st.hasMoreTokens()) {
								aux=Integer.parseInt(st.nextToken());
								totalDist[d.get(Calendar.MONTH)]+=aux;
								distance+=aux;
							}
							aux=Integer.parseInt(calendar2.getKal());
							totalCalo[d.get(Calendar.MONTH)]+=aux;
							calories += aux;
							StringTokenizer st1=new StringTokenizer(calendar2.getTimeReal(),":");
							if (st1.hasMoreTokens()) {
								aux=0;
								aux+=Integer.parseInt(st1.nextToken())*60;
								aux+=Integer.parseInt(st1.nextToken());
								aux+=Integer.parseInt(st1.nextToken())/60;
								totalTime[d.get(Calendar.MONTH)]+=aux;
								minutes+=aux;
							}
						}
					}
					if (distance==0||calories==0||minutes==0) {
						t.setText("No tiene registros para este a\u00f1o");
						ll13.setVisibility(View.VISIBLE);
						ll10.setVisibility(View.GONE);
						ll11.setVisibility(View.GONE);
						ll12.setVisibility(View.GONE);
						return;
					}else{
						t8.setText("Distancia");
						t9.setText("Calorias");
						t10.setText("Tiempo");
						for (j = 0; j < 12; j++) {
							ldpDistance[j]=new DataPoint(j, totalDist[j]);
							ldpCalories[j]=new DataPoint(j, totalCalo[j]);
							ldpTime[j]=new DataPoint(j, totalTime[j]);
						}
						out=distance+" KM";
						t01.setText(out);
						out=calories+" cal";
						t02.setText(out);
						out=minutes+" min";
						t03.setText(out);
						
						final GraphView graph = (GraphView) v2.findViewById(R.id.graph);
						final GraphView graph2 = (GraphView) v2.findViewById(R.id.graph1);
						final GraphView graph3 = (GraphView) v2.findViewById(R.id.graph2);

						graph.removeAllSeries();
						graph2.removeAllSeries();
						graph3.removeAllSeries();

						graph.getViewport().setScrollable(true);
						graph2.getViewport().setScrollable(true);
						graph3.getViewport().setScrollable(true);

						BarGraphSeries<DataPoint> series=new BarGraphSeries<DataPoint>(ldpDistance);
                        BarGraphSeries<DataPoint> series2=new BarGraphSeries<DataPoint>(ldpCalories);
                        BarGraphSeries<DataPoint> series3=new BarGraphSeries<DataPoint>(ldpTime);
                        series.setColor(actividad.getResources().getColor(R.color.consejos));
                        series2.setColor(actividad.getResources().getColor(R.color.consejos));
                        series3.setColor(actividad.getResources().getColor(R.color.consejos));
                        graph.addSeries(series);
                        graph2.addSeries(series2);
                        graph3.addSeries(series3);
						series.setSpacing(10);
						series2.setSpacing(10);
						series3.setSpacing(10);
						String[] diasLabel={"ENE","FEB","MAR","ABR","MAY","JUN","JUL","AGO","SEP","OCT","NOV","DIC"};
						StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
						staticLabelsFormatter.setHorizontalLabels(diasLabel);
						graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

						StaticLabelsFormatter staticLabelsFormatter2 = new StaticLabelsFormatter(graph2);
						staticLabelsFormatter2.setHorizontalLabels(diasLabel);
						graph2.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter2);

						staticLabelsFormatter = new StaticLabelsFormatter(graph3);
						staticLabelsFormatter.setHorizontalLabels(diasLabel);
						graph3.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

						graph.getGridLabelRenderer().setTextSize(graphFontsize);
						graph.getGridLabelRenderer().reloadStyles();

						graph2.getGridLabelRenderer().setTextSize(graphFontsize);
						graph2.getGridLabelRenderer().reloadStyles();

						graph3.getGridLabelRenderer().setTextSize(graphFontsize);
						graph3.getGridLabelRenderer().reloadStyles();

					}
					
				}else if(v.getId()==4){
					ll12.setVisibility(View.VISIBLE);
                    ll11.setVisibility(View.GONE);
					ll10.setVisibility(View.GONE);
					ll13.setVisibility(View.VISIBLE);
					t.setText("Ingrese las fechas que desee consultar");
				}else if(v.getId()==5){
					getActividad().statisticsMonth=0;
					ll10.setVisibility(View.GONE);
                    ll11.setVisibility(View.GONE);
					ll12.setVisibility(View.GONE);
					ll13.setVisibility(View.VISIBLE);
					sv.setVisibility(View.VISIBLE);
					t.setText("Seleccione el mes que desee consultar");
				}
				
			}
		};

		// Month listener: it charts one month of the current year day by day, and the month comes
		// from the button id.
		OnClickListener monthsListener=new OnClickListener() {

			@Override
			public void onClick(View v) {
				pressed.setBackgroundColor(Color.WHITE);
				pressed=(Button)v;
				v.setBackgroundColor(Color.GRAY);
				ll11.setVisibility(View.VISIBLE);
                ll10.setVisibility(View.GONE);
				ll12.setVisibility(View.GONE);
				int distance=0,calories=0,minutes=0;
				final View v2=(View)v.getTag();
				// The month button id (13 to 24) is stored on the activity so the restore switch
				// at the end of getPrueba can tap the same button again.
				getActividad().statisticsMonth=v.getId();
				List<com.soldania.eurunners.modelo.sqlite.Calendar> calendar=com.soldania.eurunners.modelo.sqlite.Calendar.listAll(com.soldania.eurunners.modelo.sqlite.Calendar.class);
				TextView t=(TextView) v2.findViewById(R.id.textView7);
				TextView t8=(TextView) v2.findViewById(R.id.textView8);
				TextView t9=(TextView)v2.findViewById(R.id.textView9);
				TextView t01=(TextView) v2.findViewById(R.id.TextView01);
				TextView t02=(TextView) v2.findViewById(R.id.TextView02);
				TextView t03=(TextView) v2.findViewById(R.id.TextView03);
				TextView t10=(TextView)v2.findViewById(R.id.textView10);
				final TextView t1=(TextView)v2.findViewById(R.id.textView2);
				final TextView t2=(TextView)v2.findViewById(R.id.textView4);
				final TextView t3=(TextView)v2.findViewById(R.id.textView6);
				String font2="fonts/DINPro-Regular_2.otf";
				herramienta.setFuenteView(t, font2);
				herramienta.setFuenteView(t1, font2);
				herramienta.setFuenteView(t2, font2);
				herramienta.setFuenteView(t3, font2);
				herramienta.setFuenteView(t8, font2);
				herramienta.setFuenteView(t9, font2);
				herramienta.setFuenteView(t01, font2);
				herramienta.setFuenteView(t02, font2);
				herramienta.setFuenteView(t03, font2);
				herramienta.setFuenteView(t10, font2);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar selectedMonth = Calendar.getInstance();
				// El dia se fija antes del mes para que no se desborde al mes siguiente
				selectedMonth.set(Calendar.DAY_OF_MONTH, 1);
				// Month index is id minus 13 in the current year. For example, id 14 is February,
				// and in a non-leap year the next line moves the date to day 28.
				selectedMonth.set(Calendar.MONTH, v.getId()-13);
				selectedMonth.set(Calendar.DAY_OF_MONTH, selectedMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
				int maxDay = selectedMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

				ArrayList<DataPoint> ldpD=new ArrayList<DataPoint>();
				ArrayList<DataPoint> ldpC=new ArrayList<DataPoint>();
				ArrayList<DataPoint> ldpT=new ArrayList<DataPoint>();
				// The arrays hold one more point and label than the month has days. A 30-day month
				// gives points 0 to 30 and labels "1" to "30" followed by an empty label, so the
				// last day's bar is not drawn at the chart's edge.
				String[] diasLabel=new String[maxDay+1];
				for (int j = 0; j < maxDay; j++) {
					ldpD.add(new DataPoint(j,0));
					ldpC.add(new DataPoint(j,0));
					ldpT.add(new DataPoint(j,0));
					diasLabel[j]=""+(j+1);
				}
				ldpD.add(new DataPoint(maxDay,0));
				ldpC.add(new DataPoint(maxDay,0));
				ldpT.add(new DataPoint(maxDay,0));
				diasLabel[maxDay]="";
				DataPoint[] ldpDistance=ldpD.toArray(new DataPoint[ldpD.size()]);
				DataPoint[] ldpCalories=ldpC.toArray(new DataPoint[ldpC.size()]);
				DataPoint[] ldpTime=ldpT.toArray(new DataPoint[ldpT.size()]);
				Date start,end;
				// end is the last day of the month and start is the 1st, both truncated to
				// midnight, and both ends are inclusive in the filter below.
				end = selectedMonth.getTime();
				selectedMonth.set(Calendar.DAY_OF_MONTH, 1);
				start = selectedMonth.getTime();
				try {
					start = sdf.parse(sdf.format(start));
					end = sdf.parse(sdf.format(end));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				long timeStart=start.getTime();
				long timeEnd=end.getTime();
				for (com.soldania.eurunners.modelo.sqlite.Calendar calendar2 : calendar) {
					Date date=new Date();
					try {
						date = sdf.parse(calendar2.getDate());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Calendar c = Calendar.getInstance(); 
					c.setTime(date);
					// The bar index is the day of the month minus one, so entries on the 1st go to
					// index 0.
					int dayIndex=c.get(Calendar.DAY_OF_MONTH)-1;
					long time=date.getTime();
					if (timeStart<=time && time<=timeEnd) {
						StringTokenizer st=new StringTokenizer(calendar2.getDistance());
						if (st.hasMoreTokens()) {
							int aux=Integer.parseInt(st.nextToken());
							ldpDistance[dayIndex]=new DataPoint(dayIndex, aux);
							distance+=aux;
						}
						int aux=Integer.parseInt(calendar2.getKal());
						ldpCalories[dayIndex]=new DataPoint(dayIndex, aux);
						calories += aux;
						StringTokenizer st1=new StringTokenizer(calendar2.getTimeReal(),":");
						if (st1.hasMoreTokens()) {
							aux=0;
							aux+=Integer.parseInt(st1.nextToken())*60;
							aux+=Integer.parseInt(st1.nextToken());
							aux+=Integer.parseInt(st1.nextToken())/60;
							ldpTime[dayIndex]=new DataPoint(dayIndex, aux);
							minutes+=aux;
						}
					}
				}
				if (distance==0||calories==0||minutes==0) {
					ll10.setVisibility(View.GONE);
					ll11.setVisibility(View.GONE);
					ll12.setVisibility(View.GONE);
					ll13.setVisibility(View.VISIBLE);
					t.setText("No tiene registros para este mes");
					return;
				}else{
					ll13.setVisibility(View.GONE);
					t8.setText("Distancia");
					t9.setText("Calorias");
					t10.setText("Tiempo");
					String out=distance+" KM";
					t01.setText(out);
					out=calories+" cal";
					t02.setText(out);
					out=minutes+" min";
					t03.setText(out);
					final GraphView graph = (GraphView) v2.findViewById(R.id.graph);
					GraphView graph2 = (GraphView) v2.findViewById(R.id.graph1);
					GraphView graph3 = (GraphView) v2.findViewById(R.id.graph2);

					graph.removeAllSeries();
					graph2.removeAllSeries();
					graph3.removeAllSeries();



					BarGraphSeries<DataPoint> series=new BarGraphSeries<DataPoint>(ldpDistance);
					BarGraphSeries<DataPoint> series2=new BarGraphSeries<DataPoint>(ldpCalories);
					BarGraphSeries<DataPoint> series3=new BarGraphSeries<DataPoint>(ldpTime);
					series.setColor(actividad.getResources().getColor(R.color.consejos));
					series2.setColor(actividad.getResources().getColor(R.color.consejos));
					series3.setColor(actividad.getResources().getColor(R.color.consejos));

					graph.addSeries(series);
					graph2.addSeries(series2);
					graph3.addSeries(series3);

					series.setSpacing(10);
					series2.setSpacing(10);
					series3.setSpacing(10);

					StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
					staticLabelsFormatter.setHorizontalLabels(diasLabel);
					graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

					staticLabelsFormatter = new StaticLabelsFormatter(graph2);
					staticLabelsFormatter.setHorizontalLabels(diasLabel);
					graph2.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

					staticLabelsFormatter = new StaticLabelsFormatter(graph3);
					staticLabelsFormatter.setHorizontalLabels(diasLabel);
					graph3.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

					graph.getGridLabelRenderer().setTextSize(graphFontsize2);
					graph.getGridLabelRenderer().reloadStyles();

					graph2.getGridLabelRenderer().setTextSize(graphFontsize2);
					graph2.getGridLabelRenderer().reloadStyles();

					graph3.getGridLabelRenderer().setTextSize(graphFontsize2);
					graph3.getGridLabelRenderer().reloadStyles();
				}
			}
		};
		
		b1.setOnClickListener(listener);
		b2.setOnClickListener(listener);
		b3.setOnClickListener(listener);
		b4.setOnClickListener(listener);
		b5.setOnClickListener(listener);
		m1.setOnClickListener(monthsListener);
		m2.setOnClickListener(monthsListener);
		m3.setOnClickListener(monthsListener);
		m4.setOnClickListener(monthsListener);
		m5.setOnClickListener(monthsListener);
		m6.setOnClickListener(monthsListener);
		m7.setOnClickListener(monthsListener);
		m8.setOnClickListener(monthsListener);
		m9.setOnClickListener(monthsListener);
		m10.setOnClickListener(monthsListener);
		m11.setOnClickListener(monthsListener);
		m12.setOnClickListener(monthsListener);
		getActividad().linearLayoutContenedor.removeAllViews();
		addViewScreem(v);
		getActividad().swipe.setRefreshing(false);
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		final EditText fromDateEtxt = (EditText) v.findViewById(R.id.fromdate);
		// With input type TYPE_NULL no soft keyboard opens, so the date text is only ever set by
		// the pickers.
		fromDateEtxt.setInputType(InputType.TYPE_NULL);
		fromDateEtxt.requestFocus();
		final EditText toDateEtxt = (EditText) v.findViewById(R.id.todate);
		toDateEtxt.setInputType(InputType.TYPE_NULL);
		herramienta.setFuenteView(fromDateEtxt, font2);
		herramienta.setFuenteView(toDateEtxt, font2);
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		
		// Both pickers open on today. On a date set, day and 1-based month are padded to two
		// digits and written as dd/mm/yyyy; for example month index 4 and day 3 become 03/05. The
		// numbers are also kept on the activity so the range can be restored later.
		final DatePickerDialog fromDatePickerDialog = new DatePickerDialog(getActividad(), new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				String mes = (monthOfYear + 1) + "";
				String dia = dayOfMonth + "";
				if (monthOfYear + 1 < 10) {
					mes = "0" + (monthOfYear + 1);
				}
				if (dayOfMonth < 10) {
					dia = "0" + dayOfMonth;
				}
				fromDateEtxt.setText(dia + "/" + mes + "/" + year);
				getActividad().statisticsDateFromDay=dayOfMonth;
				getActividad().statisticsDateFromMonth=monthOfYear + 1;
				getActividad().statisticsDateFromYear=year;
			}
		}, mYear, mMonth, mDay);
		final DatePickerDialog toDatePickerDialog = new DatePickerDialog(getActividad(), new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				String mes = (monthOfYear + 1) + "";
				String dia = dayOfMonth + "";
				if (monthOfYear + 1 < 10) {
					mes = "0" + (monthOfYear + 1);
				}
				if (dayOfMonth < 10) {
					dia = "0" + dayOfMonth;
				}
				toDateEtxt.setText(dia + "/" + mes + "/" + year);
				getActividad().statisticsDateToDay=dayOfMonth;
				getActividad().statisticsDateToMonth=monthOfYear + 1;
				getActividad().statisticsDateToYear=year;
			}
		}, mYear, mMonth, mDay);
		
		// The picker is shown on every touch event the field receives. Returning false lets the
		// field handle the event as well.
		fromDateEtxt.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				fromDatePickerDialog.show();
				fromDateEtxt.requestFocus();
				return false;
			}
		});
		toDateEtxt.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				toDatePickerDialog.show();	
				toDateEtxt.requestFocus();
				return false;
			}
		});

		// Range listener: it reads the dates from the pickers' current values, not from the text
		// fields, and charts the range either day by day (short ranges) or in five buckets (long
		// ranges).
		OnClickListener personalizadoListener=new OnClickListener() {

			@Override
			public void onClick(View v) {
				final View v2=(View)v.getTag();
				List<com.soldania.eurunners.modelo.sqlite.Calendar> calendar=com.soldania.eurunners.modelo.sqlite.Calendar.listAll(com.soldania.eurunners.modelo.sqlite.Calendar.class);
				TextView t=(TextView) v2.findViewById(R.id.textView7);
				TextView t8=(TextView) v2.findViewById(R.id.textView8);
				TextView t9=(TextView)v2.findViewById(R.id.textView9);
				TextView t01=(TextView) v2.findViewById(R.id.TextView01);
				TextView t02=(TextView) v2.findViewById(R.id.TextView02);
				TextView t03=(TextView) v2.findViewById(R.id.TextView03);
				TextView t10=(TextView)v2.findViewById(R.id.textView10);
				final TextView t1=(TextView)v2.findViewById(R.id.textView2);
				final TextView t2=(TextView)v2.findViewById(R.id.textView4);
				final TextView t3=(TextView)v2.findViewById(R.id.textView6);
				String font2="fonts/DINPro-Regular_2.otf";
				herramienta.setFuenteView(t, font2);
				herramienta.setFuenteView(t1, font2);
				herramienta.setFuenteView(t2, font2);
				herramienta.setFuenteView(t3, font2);
				herramienta.setFuenteView(t8, font2);
				herramienta.setFuenteView(t9, font2);
				herramienta.setFuenteView(t01, font2);
				herramienta.setFuenteView(t02, font2);
				herramienta.setFuenteView(t03, font2);
				herramienta.setFuenteView(t10, font2);
				int distance=0,calories=0,minutes=0;
				Calendar date1 = Calendar.getInstance();
				Calendar date2 = Calendar.getInstance();
				// clear() removes the time fields before the date is set, so both ends are at
				// local midnight and can be compared with entry dates parsed from yyyy-MM-dd.
				date1.clear();
				date1.set(fromDatePickerDialog.getDatePicker().getYear(),fromDatePickerDialog.getDatePicker().getMonth(),fromDatePickerDialog.getDatePicker().getDayOfMonth());
				date2.clear();
				date2.set(toDatePickerDialog.getDatePicker().getYear(),toDatePickerDialog.getDatePicker().getMonth(),toDatePickerDialog.getDatePicker().getDayOfMonth());
				Calendar dateaux = Calendar.getInstance();
				dateaux.clear();
				dateaux.set(fromDatePickerDialog.getDatePicker().getYear(),fromDatePickerDialog.getDatePicker().getMonth(),fromDatePickerDialog.getDatePicker().getDayOfMonth());
				SimpleDateFormat sdf1= new SimpleDateFormat("dd/MM");
				long time1=date1.getTimeInMillis();
				long time2=date2.getTimeInMillis();
				// A negative difference means the end date is before the start date; that case
				// skips all sums and shows the invalid-range message in the final branch.
				long diff= time2-time1;
				int firstDay=date1.get(Calendar.DAY_OF_MONTH);
				// The millisecond difference is divided as a long, which gives whole days, and 2
				// is added. From the 1st to the 10th of a month gives 9 + 2 = 11, which picks the
				// daily chart because it is at most 12.
				float dayCounts = (diff / (1000*60*60*24));
				dayCounts+=2;
				int dayCount=(int)dayCounts;
				if (diff>=0) {
					ll11.setVisibility(View.VISIBLE);
					ll12.setVisibility(View.VISIBLE);
				    ll10.setVisibility(View.GONE);
					ll13.setVisibility(View.GONE);
					int i,entriesInRange=0;
					int aux;
					// For long ranges the whole days are split into five parts. From the 1st to
					// the 31st gives 30 / 5 = 6, so each of the first four buckets spans 7 days.
					int daysGap=(int)(dayCounts-2)/5;
					int daysTrack=0;
					ArrayList<DataPoint> ldpD=new ArrayList<DataPoint>();
					ArrayList<DataPoint> ldpC=new ArrayList<DataPoint>();
					ArrayList<DataPoint> ldpT=new ArrayList<DataPoint>();
					String[] diasLabel;
					// Daily path: one point and one dd/MM label per step of dateaux, starting at
					// the start date. For the 1st to the 10th that is 11 labels, from the 1st
					// through the 11th.
					if (dayCounts<=12) {
						diasLabel=new String[dayCount];
						for (int j = 0; j < dayCount; j++) {
							ldpD.add(new DataPoint(j,0));
							ldpC.add(new DataPoint(j,0));
							ldpT.add(new DataPoint(j,0));
							diasLabel[j]=""+sdf1.format(dateaux.getTime());
							dateaux.add(Calendar.DAY_OF_MONTH, 1);
						}
					}else{
						// Long-range labels: four spans of daysGap + 1 days and a last span up to
						// the end date. For the 1st to the 31st they read 01-07, 08-14, 15-21,
						// 22-28 and 29-31 (shown as dd/MM).
						diasLabel=new String[5];
						for(i=0;i<4;i++){
							ldpD.add(new DataPoint(i,0));
							ldpC.add(new DataPoint(i,0));
							ldpT.add(new DataPoint(i,0));
							diasLabel[i]=sdf1.format(dateaux.getTime())+"-";
							dateaux.add(Calendar.DAY_OF_MONTH, daysGap);
							diasLabel[i]+=sdf1.format(dateaux.getTime());
							dateaux.add(Calendar.DAY_OF_MONTH, 1);
							daysTrack=daysTrack+daysGap+1;
						}
						// The fifth placeholder point gets x = 5, but the loop after the sums
						// replaces all five points with x values 0 to 4.
						ldpD.add(new DataPoint(5,0));
						ldpC.add(new DataPoint(5,0));
						ldpT.add(new DataPoint(5,0));
						diasLabel[4]=sdf1.format(dateaux.getTime())+"-"+sdf1.format(date2.getTime());
					}
					DataPoint[] ldpDistance=ldpD.toArray(new DataPoint[ldpD.size()]);
					DataPoint[] ldpCalories=ldpC.toArray(new DataPoint[ldpC.size()]);
					DataPoint[] ldpTime=ldpT.toArray(new DataPoint[ldpT.size()]);
	                Date date;
	                String out;
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					if (dayCounts<=12) {
						for (com.soldania.eurunners.modelo.sqlite.Calendar calendar2 : calendar) {
							date=new Date();
							try {
								date = sdf.parse(calendar2.getDate());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							long time=date.getTime();
							Calendar c = Calendar.getInstance(); 
							c.setTime(date);
							i=c.get(Calendar.DAY_OF_MONTH)-firstDay;
							// The bar index is the number of whole days between the start date and
							// the entry date, so an entry on the start date goes to index 0.
							long diff2=c.getTimeInMillis()-date1.getTimeInMillis();
							float dayCounts2=diff2/(float) DateUtils.DAY_IN_MILLIS;
							int index=(int)dayCounts2;
							System.out.println(index);
							// Both ends are inclusive: an entry dated on the chosen end day parses
							// to that day's midnight, which equals time2.
							if (time1<=time && time<=time2) {
								StringTokenizer st=new StringTokenizer(calendar2.getDistance());
								if (st.hasMoreTokens()) {
									aux=Integer.parseInt(st.nextToken());
									ldpDistance[index]=new DataPoint(index, aux);
									distance+=aux;
								}
								aux=Integer.parseInt(calendar2.getKal());
								ldpCalories[index]=new DataPoint(index, aux);
								calories += aux;
								StringTokenizer st1=new StringTokenizer(calendar2.getTimeReal(),":");
								if (st1.hasMoreTokens()) {
									aux=0;
									aux+=Integer.parseInt(st1.nextToken())*60;
									aux+=Integer.parseInt(st1.nextToken());
									aux+=Integer.parseInt(st1.nextToken())/60;
									ldpTime[index]=new DataPoint(index, aux);
									minutes+=aux;
								}
								entriesInRange++;
							}
						}
						// As in the other modes, a zero in distance, calories or minutes shows the
						// empty message; the range panel stays visible so a new range can be
						// chosen.
						if (distance==0||calories==0||minutes==0) {
							ll10.setVisibility(View.GONE);
							ll11.setVisibility(View.GONE);
							ll12.setVisibility(View.VISIBLE);
							ll13.setVisibility(View.VISIBLE);
							t.setText("No tiene registros para este rango");
							return;
						}else{
							ll13.setVisibility(View.GONE);
							t8.setText("Distancia");
							t9.setText("Calorias");
							t10.setText("Tiempo");
							out=distance+" KM";
							t01.setText(out);
							out=calories+" cal";
							t02.setText(out);
							out=minutes+" min";
							t03.setText(out);
							final GraphView graph = (GraphView) v2.findViewById(R.id.graph);
							GraphView graph2 = (GraphView) v2.findViewById(R.id.graph1);
							GraphView graph3 = (GraphView) v2.findViewById(R.id.graph2);

							graph.removeAllSeries();
							graph2.removeAllSeries();
							graph3.removeAllSeries();



							BarGraphSeries<DataPoint> series=new BarGraphSeries<DataPoint>(ldpDistance);
							BarGraphSeries<DataPoint> series2=new BarGraphSeries<DataPoint>(ldpCalories);
							BarGraphSeries<DataPoint> series3=new BarGraphSeries<DataPoint>(ldpTime);
							series.setColor(actividad.getResources().getColor(R.color.consejos));
							series2.setColor(actividad.getResources().getColor(R.color.consejos));
							series3.setColor(actividad.getResources().getColor(R.color.consejos));

							graph.addSeries(series);
							graph2.addSeries(series2);
							graph3.addSeries(series3);

							series.setSpacing(10);
							series2.setSpacing(10);
							series3.setSpacing(10);

							StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
							staticLabelsFormatter.setHorizontalLabels(diasLabel);
							graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

							staticLabelsFormatter = new StaticLabelsFormatter(graph2);
							staticLabelsFormatter.setHorizontalLabels(diasLabel);
							graph2.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

							staticLabelsFormatter = new StaticLabelsFormatter(graph3);
							staticLabelsFormatter.setHorizontalLabels(diasLabel);
							graph3.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

							graph.getGridLabelRenderer().setTextSize(graphFontsize2);
							graph.getGridLabelRenderer().reloadStyles();

							graph2.getGridLabelRenderer().setTextSize(graphFontsize2);
							graph2.getGridLabelRenderer().reloadStyles();

							graph3.getGridLabelRenderer().setTextSize(graphFontsize2);
							graph3.getGridLabelRenderer().reloadStyles();
						}
					}else{
						// Bucket bounds lie daysGap + 1 days apart from the start date. For the
						// 1st to the 31st they fall on the 8th, 15th, 22nd and 29th, which matches
						// the span labels built above.
						Calendar c2=Calendar.getInstance();
						Calendar c3=Calendar.getInstance();
						Calendar c4=Calendar.getInstance();
						Calendar c5=Calendar.getInstance();
						int[] totalDist={0,0,0,0,0};
						int[] totalCalo={0,0,0,0,0};
						int[] totalTime={0,0,0,0,0};
						try {
							// Each bound is truncated to midnight with format and parse before the
							// days are added, so the comparisons use the same instants as the
							// parsed entry dates.
							c2.setTime(sdf.parse(sdf.format(date1.getTime())));
							c2.add(Calendar.DAY_OF_MONTH, daysGap+1);
							c3.setTime(sdf.parse(sdf.format(c2.getTime())));
							c3.add(Calendar.DAY_OF_MONTH, daysGap+1);
							c4.setTime(sdf.parse(sdf.format(c3.getTime())));
							c4.add(Calendar.DAY_OF_MONTH, daysGap+1);
							c5.setTime(sdf.parse(sdf.format(c4.getTime())));
							c5.add(Calendar.DAY_OF_MONTH, daysGap+1);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						for (com.soldania.eurunners.modelo.sqlite.Calendar calendar2 : calendar) {
							date=new Date();
							try {
								date = sdf.parse(calendar2.getDate());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							long time=date.getTime();
							Calendar c = Calendar.getInstance(); 
							c.setTime(date);
							// The first four buckets include their start and exclude their end;
							// the last runs from the fifth bound through time2 inclusive, so every
							// date in the range falls into exactly one bucket.
							if (time1<=time && time<c2.getTimeInMillis()) {
								StringTokenizer st=new StringTokenizer(calendar2.getDistance());
								if (st.hasMoreTokens()) {
									aux=Integer.parseInt(st.nextToken());
									totalDist[0]+=aux;
									distance+=aux;
								}
								aux=Integer.parseInt(calendar2.getKal());
								totalCalo[0]+=aux;
								calories += aux;
								StringTokenizer st1=new StringTokenizer(calendar2.getTimeReal(),":");
								if (st1.hasMoreTokens()) {
									aux=0;
									aux+=Integer.parseInt(st1.nextToken())*60;
									aux+=Integer.parseInt(st1.nextToken());
									aux+=Integer.parseInt(st1.nextToken())/60;
									totalTime[0]+=aux;
									minutes+=aux;
								}
								entriesInRange++;
							}else if (c2.getTimeInMillis()<=time && time<c3.getTimeInMillis()) {
								StringTokenizer st=new StringTokenizer(calendar2.getDistance());
								if (st.hasMoreTokens()) {
									aux=Integer.parseInt(st.nextToken());
									totalDist[1]+=aux;
									distance+=aux;
								}
								aux=Integer.parseInt(calendar2.getKal());
								totalCalo[1]+=aux;
								calories += aux;
								StringTokenizer st1=new StringTokenizer(calendar2.getTimeReal(),":");
								if (st1.hasMoreTokens()) {
									aux=0;
									aux+=Integer.parseInt(st1.nextToken())*60;
									aux+=Integer.parseInt(st1.nextToken());
									aux+=Integer.parseInt(st1.nextToken())/60;
									totalTime[1]+=aux;
									minutes+=aux;
								}
								entriesInRange++;
							}else if (c3.getTimeInMillis()<=time && time<c4.getTimeInMillis()) {
								StringTokenizer st=new StringTokenizer(calendar2.getDistance());
								if (st.hasMoreTokens()) {
									aux=Integer.parseInt(st.nextToken());
									totalDist[2]+=aux;
									distance+=aux;
								}
								aux=Integer.parseInt(calendar2.getKal());
								totalCalo[2]+=aux;
								calories += aux;
								StringTokenizer st1=new StringTokenizer(calendar2.getTimeReal(),":");
								if (st1.hasMoreTokens()) {
									aux=0;
									aux+=Integer.parseInt(st1.nextToken())*60;
									aux+=Integer.parseInt(st1.nextToken());
									aux+=Integer.parseInt(st1.nextToken())/60;
									totalTime[2]+=aux;
									minutes+=aux;
								}
								entriesInRange++;
							}else if (c4.getTimeInMillis()<=time && time<c5.getTimeInMillis()) {
								StringTokenizer st=new StringTokenizer(calendar2.getDistance());
								if (st.hasMoreTokens()) {
									aux=Integer.parseInt(st.nextToken());
									totalDist[3]+=aux;
									distance+=aux;
								}
								aux=Integer.parseInt(calendar2.getKal());
								totalCalo[3]+=aux;
								calories += aux;
								StringTokenizer st1=new StringTokenizer(calendar2.getTimeReal(),":");
								if (st1.hasMoreTokens()) {
									aux=0;
									aux+=Integer.parseInt(st1.nextToken())*60;
									aux+=Integer.parseInt(st1.nextToken());
									aux+=Integer.parseInt(st1.nextToken())/60;
									totalTime[3]+=aux;
									minutes+=aux;
								}
								entriesInRange++;
							}else if (c5.getTimeInMillis()<=time && time<=time2) {
								StringTokenizer st=new StringTokenizer(calendar2.getDistance());
								if (st.hasMoreTokens()) {
									aux=Integer.parseInt(st.nextToken());
									totalDist[4]+=aux;
									distance+=aux;
								}
								aux=Integer.parseInt(calendar2.getKal());
								totalCalo[4]+=aux;
								calories += aux;
								StringTokenizer st1=new StringTokenizer(calendar2.getTimeReal(),":");
								if (st1.hasMoreTokens()) {
									aux=0;
									aux+=Integer.parseInt(st1.nextToken())*60;
									aux+=Integer.parseInt(st1.nextToken());
									aux+=Integer.parseInt(st1.nextToken())/60;
									totalTime[4]+=aux;
									minutes+=aux;
								}
								entriesInRange++;
							}
						}
						if (distance==0||calories==0||minutes==0) {
							ll10.setVisibility(View.GONE);
							ll11.setVisibility(View.GONE);
							ll12.setVisibility(View.VISIBLE);
							ll13.setVisibility(View.VISIBLE);
							t.setText("No tiene registros para este rango");
							return;
						}else {
							ll13.setVisibility(View.GONE);
							t8.setText("Distancia");
							t9.setText("Calorias");
							t10.setText("Tiempo");
							// The five bucket totals replace the placeholder points at x values 0
							// to 4, lining up with the five span labels.
							for (int j = 0; j < 5; j++) {
								ldpDistance[j]=new DataPoint(j, totalDist[j]);
								ldpCalories[j]=new DataPoint(j, totalCalo[j]);
								ldpTime[j]=new DataPoint(j, totalTime[j]);
							}
							out=distance+" KM";
							t01.setText(out);
							out=calories+" cal";
							t02.setText(out);
							out=minutes+" min";
							t03.setText(out);

							GraphView graph = (GraphView) v2.findViewById(R.id.graph);
							GraphView graph2 = (GraphView) v2.findViewById(R.id.graph1);
							GraphView graph3 = (GraphView) v2.findViewById(R.id.graph2);

							graph.removeAllSeries();
							graph2.removeAllSeries();
							graph3.removeAllSeries();



							BarGraphSeries<DataPoint> series = new BarGraphSeries<DataPoint>(ldpDistance);
							BarGraphSeries<DataPoint> series2 = new BarGraphSeries<DataPoint>(ldpCalories);
							BarGraphSeries<DataPoint> series3 = new BarGraphSeries<DataPoint>(ldpTime);
							series.setColor(actividad.getResources().getColor(R.color.consejos));
							series2.setColor(actividad.getResources().getColor(R.color.consejos));
							series3.setColor(actividad.getResources().getColor(R.color.consejos));

						graph.addSeries(series);
						graph2.addSeries(series2);
						graph3.addSeries(series3);

						series.setSpacing(10);
						series2.setSpacing(10);
						series3.setSpacing(10);

						StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
						staticLabelsFormatter.setHorizontalLabels(diasLabel);
						graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

						staticLabelsFormatter = new StaticLabelsFormatter(graph2);
						staticLabelsFormatter.setHorizontalLabels(diasLabel);
						graph2.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

						staticLabelsFormatter = new StaticLabelsFormatter(graph3);
						staticLabelsFormatter.setHorizontalLabels(diasLabel);
						graph3.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

						graph.getGridLabelRenderer().setTextSize(graphFontsize2);
						graph.getGridLabelRenderer().reloadStyles();

						graph2.getGridLabelRenderer().setTextSize(graphFontsize2);
						graph2.getGridLabelRenderer().reloadStyles();

						graph3.getGridLabelRenderer().setTextSize(graphFontsize2);
						graph3.getGridLabelRenderer().reloadStyles();
					}
					}
				}else{
					// Reached only when the end date is before the start date; the range panel
					// stays open with an error message.
					ll10.setVisibility(View.GONE);
					ll11.setVisibility(View.GONE);
					ll12.setVisibility(View.VISIBLE);
					ll13.setVisibility(View.VISIBLE);
					t.setText("Rango de fechas inv\u00e1lido, intente nuevamente.");
				}
			}

		};
		// The range button is tagged with the root view, like the mode buttons, because its
		// listener finds every label and chart through that tag.
		Button personalizado = (Button) v.findViewById(R.id.Button01);
		personalizado.setTag(v);
		personalizado.setOnClickListener(personalizadoListener);

		// Restores the last mode stored on the activity by tapping the same button again; a stored
		// value outside 1 to 5 leaves every panel as laid out.
		switch (getActividad().statisticsPosition) {
		case 1:
			b1.callOnClick();
			break;
		case 2:
			b2.callOnClick();
			break;
		case 3:
			b3.callOnClick();
			break;
		case 4:
			// A stored start year of -1 marks that no range has been chosen, so plain range mode
			// is shown. Otherwise the saved dates are pushed back into the pickers and fields, and
			// the range is computed again.
			if (getActividad().statisticsDateFromYear==-1) {
				b4.callOnClick();
				break;
			}else{
				ll12.setVisibility(View.VISIBLE);
                ll11.setVisibility(View.GONE);
				ll10.setVisibility(View.GONE);
				ll13.setVisibility(View.VISIBLE);
				// Months are stored 1-based but DatePickerDialog takes a 0-based month, hence the
				// minus one.
				fromDatePickerDialog.updateDate(getActividad().statisticsDateFromYear, getActividad().statisticsDateFromMonth-1,getActividad().statisticsDateFromDay );
				toDatePickerDialog.updateDate(getActividad().statisticsDateToYear, getActividad().statisticsDateToMonth-1, getActividad().statisticsDateToDay);
				// The zero padding rebuilds the same dd/mm/yyyy text that the picker callbacks
				// write.
				String cero1="",cero2="",cero3="",cero4="";
				if (getActividad().statisticsDateToDay<10){
					cero1="0";
				}
				if (getActividad().statisticsDateToMonth<10) {
					cero2="0";
				}
				if (getActividad().statisticsDateFromDay<10) {
					cero3="0";
				}
				if (getActividad().statisticsDateFromMonth<10) {
					cero4="0";
				}
				toDateEtxt.setText(cero1+""+getActividad().statisticsDateToDay+"/"+cero2+""+getActividad().statisticsDateToMonth+"/"+getActividad().statisticsDateToYear);
				fromDateEtxt.setText(cero3+""+getActividad().statisticsDateFromDay+"/"+cero4+""+getActividad().statisticsDateFromMonth+"/"+getActividad().statisticsDateFromYear);
				// The range listener reads the pickers updated just above, so the restored chart
				// uses the saved dates.
				personalizado.callOnClick();
				break;
			}
		case 5:
			// statisticsMonth is 0 until a month button is tapped. In that case only the month
			// strip is shown; otherwise the stored id 13 to 24 selects which month button to tap.
			if (getActividad().statisticsMonth==0) {
				b5.callOnClick();
				break;
			}else{
				ll10.setVisibility(View.GONE);
				ll11.setVisibility(View.GONE);
				ll12.setVisibility(View.GONE);
				ll13.setVisibility(View.VISIBLE);
				sv.setVisibility(View.VISIBLE);
				switch (getActividad().statisticsMonth) {
				case 13:
					m1.callOnClick();
					break;
				case 14:
					m2.callOnClick();
					break;
				case 15:
					m3.callOnClick();
					break;
				case 16:
					m4.callOnClick();
					break;
				case 17:
					m5.callOnClick();
					break;
				case 18:
					m6.callOnClick();
					break;
				case 19:
					m7.callOnClick();
					break;
				case 20:
					m8.callOnClick();
					break;
				case 21:
					m9.callOnClick();
					break;
				case 22:
					m10.callOnClick();
					break;
				case 23:
					m11.callOnClick();
					break;
				case 24:
					m12.callOnClick();
					break;

				default:
					break;
				}
			}
		// After the month branch, control reaches this default, which only breaks.
		default:
			break;
		}
	}
	/**
	 * Returns the shared race/plan field, which holds whatever setRace or getPlanTipe wrote last.
	 */
	public JsonObject getRace() {
		return objJson;
	}
	public void setRace(JsonObject race) {
		this.objJson = race;
	}

	/**
	 * Shows a fixed promo web page in the container after stopping the refresh indicator. The page
	 * may open a file chooser, and pictures it produces as data URLs are saved to the device's
	 * image gallery.
	 */
	public void getMovistar(){
		String URL_movistar = "http://promo.example/runningapp/index.html";

		Log.i("AQUI", "------------------------------AQUI ESTOY-----------------");
		actividadMain.swipe.setRefreshing(false);
		Log.i("AQUI", "------------------------------AQUI ESTOY2-----------------");
		View v = inflater.inflate(R.layout.wv_movistar, null);
		final WebView webView = (WebView) v.findViewById(R.id.webViewMovistar1);
		// JavaScript, automatic window opening, file access, multiple windows and the app cache
		// are switched on for the page.
		WebSettings webSettings = webView.getSettings(); 
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setAppCacheEnabled(true);

		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // From API 18 a plain WebViewClient is used and downloads are handled as images. Older
        // versions get MyCustomWebViewClient, whose URL filter handles image data URLs during
        // navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.setWebViewClient(new WebViewClient());
            webView.setDownloadListener(new DownloadListener() {
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    File sdcard =Environment.getExternalStorageDirectory();
                    if(sdcard!=null){
                        File mediaDir=new File(sdcard, "DCIM/Camera");
                        if(!mediaDir.exists()){
                            mediaDir.mkdirs();
                        }
                    }

                    // The download URL must start with the full "data:image/png;base64," prefix.
                    // Only the part after it is decoded as Base64 and turned into a bitmap; a
                    // shorter URL makes substring throw.
                    byte[] decodedString = Base64.decode(url.substring("data:image/png;base64,".length()), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    // The bitmap is inserted into the shared images collection through the content
                    // resolver with a fixed title and description, then the page is loaded again
                    // from its start address.
                    MediaStore.Images.Media.insertImage(getActividad().getContentResolver(), decodedByte, "PromoShirt", "T-Shirt With Name");

                    Toast.makeText(getActividad(), "La imagen se ha guardado en la galeria de im\u00e1genes.", Toast.LENGTH_SHORT).show();

                    webView.loadUrl("http://promo.example/runningapp/index.html");

                }
            });

        }else {
            webView.setWebViewClient(new MyCustomWebViewClient());
            webView.setDownloadListener(new DownloadListener() {
                public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    String filename;
                    filename= URLUtil.guessFileName(url, contentDisposition, mimetype);
                    String extension = filename.substring(filename.lastIndexOf("."));
                    EditText text=new EditText(getActividad());
                }
            });
        }
        webView.loadUrl("http://promo.example/runningapp/index.html");
        webView.setWebChromeClient(new WebChromeClient(){
            // These openFileChooser overloads match methods that older WebView versions call by
            // name; they are not in the public SDK, so they carry no @Override. Each stores the
            // callback on the activity and starts a chooser with request code FCR.
            public	 void openFileChooser (ValueCallback< Uri > uploadMsg)
            {
                ActividadMain.mUM = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                getActividad().startActivityForResult(Intent.createChooser(i,"File Chooser"), ActividadMain.FCR);
            }

            public	 void openFileChooser (ValueCallback uploadMsg, String acceptType)
            {
                ActividadMain.mUM = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                getActividad().startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        ActividadMain.FCR);
            }

            public	 void openFileChooser (ValueCallback< Uri > uploadMsg, String acceptType, String capture)
            {
                ActividadMain.mUM = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                getActividad().startActivityForResult( Intent.createChooser( i, "File Chooser" ), ActividadMain.FCR );
            }

            /**
             * This is triggered when an <input> field in the webpage with the attribute 'type="file"' is tapped:
             *   - filePathCallback is the variable we need to set with the selected file path
             */
            @Override
            public	 boolean onShowFileChooser (WebView webView, ValueCallback<Uri[]>
            filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Only one chooser request can be pending. A previous callback is first completed
                // with null, which cancels its request before the new one replaces it.
                if(ActividadMain.mUMA != null) {
                    ActividadMain.mUMA.onReceiveValue(null);
                }

                ActividadMain.mUMA = filePathCallback;

                // The camera option is offered only if some app can handle the capture intent. The
                // photo is written to a new file whose path is kept as a file: URI in mCM.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getActividad().getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", ActividadMain.mCM);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Log.e("error", "Image file creation failed", ex);
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        ActividadMain.mCM = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        // If the file could not be created the camera intent is dropped, and the
                        // chooser offers only content selection.
                        takePictureIntent = null;
                    }
                }

                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The chooser wraps the image content picker and adds the camera intent, when
                // present, as an extra initial choice.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                getActividad().startActivityForResult(chooserIntent, ActividadMain.FCR);
                // Returning true tells the WebView that the activity will later deliver the result
                // through the stored filePathCallback.
                return true;
            }

        });
			
		webView.loadUrl(URL_movistar);
		// The old content is removed and the web view is tracked in listaVista like a list row.
		getActividad().linearLayoutContenedor.removeAllViews();
		addViewScreem(v);
	}

    /**
     * Creates an empty .jpg in the public Pictures directory, named img_ plus a yyyyMMdd_HHmmss
     * timestamp plus an underscore, to which createTempFile adds random digits. It throws
     * IOException when the file cannot be created.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_"+timeStamp+"_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * WebViewClient that only shows a toast when the older onReceivedError callback reports a
     * failed load.
     */
    public class Callback extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(getActividad(), "Failed loading app!", Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * Client used on devices below API 18. It decides which URLs the WebView may load itself and
	 * turns image data URLs into saved pictures.
	 */
	private class MyCustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			String host = Uri.parse(url).getHost();
			// Returning false lets the WebView load the URL itself. That happens only for the
			// exact promo host and the two social-network hosts checked below.
			if (host != null && host.equals(target_url_prefix)) {
				return false;
			}
			
			try {
				if(host!=null&&(host.equals("m.facebook.com")||host.equals("www.facebook.com"))) {
					   return false;
				}
				// An image data URL is decoded and saved, and then the page is reset to its start
				// address. Returning true stops the WebView from navigating to the data URL.
				if (url.startsWith("data:image/png")) {
					System.out.println("KHEEEEEEEEE <-----");
					// The characters after the first 21 are passed on for Base64 decoding.
					generateBitmapFromURL(url.substring(21, url.length()));
					view.loadUrl("http://promo.example/runningapp/index.html");
					return true;
				}
			} catch (Exception e) {
				Log.e("error", e.toString());
			}

            // Every other URL, and any URL whose check threw, ends here: a toast is shown and true
            // is returned, so the WebView does not navigate.
            Toast.makeText(getActividad(), "\u00a1Avatar descargado", Toast.LENGTH_SHORT).show();
			
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view,SslErrorHandler handler,SslError error) {
			Log.d("onReceivedSslError", "onReceivedSslError");
		}

		/**
		 * Decodes the Base64 text into the shared bitmap and saves it. Invalid Base64 makes
		 * Base64.decode throw IllegalArgumentException, which is logged, and nothing is saved.
		 */
		public void generateBitmapFromURL(String durl) {
			try {
				Log.d("URL", durl);
				byte[] decodedString = Base64.decode(durl, Base64.DEFAULT);
				bitMap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
				guardaImagen();
			} catch (Exception e) {
				Log.e("Error", e.toString());
			}
		}

	    private void guardaImagen() {

	        // Saves the shared bitmap with a fixed file title and an empty description, and keeps
	        // the returned value in imageURL. The toast is shown whatever that value is.
	        imageURL = CapturePhotosUtil.insertImage(getActividad().getContentResolver(), bitMap,
	                "TuCamisaPromo.jpg", "");

	        Toast.makeText(getActividad(), "La imagen se ha guardado en la galeria de im\u00e1genes.", Toast.LENGTH_SHORT).show();
	    }
	}
	
	private class MyCustomChromeClient extends WebChromeClient{
				
	 @Override
	 public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg){
	  mWebviewPop = new WebView(getActividad());
	  mWebviewPop.setVerticalScrollBarEnabled(false);
	  mWebviewPop.setHorizontalScrollBarEnabled(false);
	  mWebviewPop.setWebViewClient(new MyCustomWebViewClient());
	  mWebviewPop.getSettings().setJavaScriptEnabled(true);
	  mWebviewPop.getSettings().setSavePassword(false);
	  mWebviewPop.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	  WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
	  transport.setWebView(mWebviewPop);
	  resultMsg.sendToTarget();
	  return true;

	 }
	 
		@Override
		public void onCloseWindow(WebView window) {
			Log.d("onCloseWindow", "called");
		}
	}

	class Val{
		public int day;
		public int month;
		public int year;
		public int distance;
		public int valTime;
		
		public Val(){
			
		}
	}
}
