/*
 * Builds the detail screen for one race record and lets the user copy the race's dates into the
 * device calendar. getVista inflates the layout and fills its text and web views with labelled,
 * Spanish-formatted dates, places and links. Each row whose data is missing or cannot be parsed is
 * hidden. A tap on any of the three date buttons starts a background thread that calls
 * addRaceEventToCalendar for all three kinds in turn. That method picks a calendar through
 * getACalendar, skips an event whose start time and title already exist, inserts it with a
 * reminder and posts a toast. getVista must run before listenerHttp fires, because the listener
 * uses the herramienta field that getVista sets.
 */
package com.soldania.eurunners.fragment;

import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.comun.UtilAnalytics;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRaces;
import com.soldania.eurunners.modelo.thumb.DownloadImagenDetalle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class FragmentDetalleRaces2 extends Fragment{
		/**
		 * dia, diaSemana and mes hold the day number, weekday and month split out of the race date
		 * in getVista. Later checks in the same method treat a null dia as "race date
		 * unavailable". herramienta is created in getVista and is also read by listenerHttp.
		 */
		private StringTokenizer tokenize; private String dia; private String diaSemana; private String mes; private Herramienta herramienta;
		private BeanRaces.Data.Races races;
		/**
		 * Tag for every Log call here; it is the runtime class name, so a subclass would log under
		 * its own name.
		 */
		private String LOG_TAG = getClass().getName();
		/**
		 * These buttons are fields rather than locals because the parse-failure branches in
		 * getVista hide them alongside the matching web view.
		 */
		private Button raceDateButton, inscriptionDateButton, materialDeliveryDateButton;
		/**
		 * The race is only stored here; no view work happens until getVista is called.
		 */
		public FragmentDetalleRaces2(BeanRaces.Data.Races races) {
			this.races = races;
		}
		
		/**
		 * Returns null when no race was given; otherwise it returns the inflated, fully populated
		 * view. The view is inflated with a null parent, so the caller is responsible for
		 * attaching it.
		 */
		public View getVista(LayoutInflater layoutInflater, Bundle savedInstanceState) { 
			View vista = null;

			if(races!=null){
				// Built from the static main activity, not from getActivity(), so this works even
				// before the fragment is attached.
				herramienta = new Herramienta(ActividadMain.actividadMain);
				vista= layoutInflater.inflate(R.layout.eurunner_detalle_races, null);
				TextView detalleRacesLugar = (TextView) vista.findViewById(R.id.detalleRacesLugar);
				TextView detalleRacesDescripcion2 = (TextView) vista.findViewById(R.id.detalleRacesDescripcion);
				TextView CarreraFecha = (TextView) vista.findViewById(R.id.detalleRacesFecha);
				TextView detalleRacesModalidad = (TextView) vista.findViewById(R.id.detalleRacesModalidad);
				WebView detalleRacesMasInfo = (WebView) vista.findViewById(R.id.detalleRacesMasInfo);

				TextView TextViewCarreraDescripcion1 =  (TextView) vista.findViewById(R.id.TextViewCarreraDescripcion1);

				WebView webViewdetalleRacesDescripcion= (WebView) vista.findViewById(R.id.webViewdetalleRacesDescripcion);
				WebView webViewdetalleRacesFecha = (WebView) vista.findViewById(R.id.webViewdetalleRacesFecha);
				WebView webViewdetalleRacesLugar= (WebView) vista.findViewById(R.id.webViewdetalleRacesLugar);
				WebView webViewdetalleRacesFechaInscripcion=(WebView)vista.findViewById(R.id.webViewdetalleRacesFechaInscripcion);
				WebView webViewdetalleRacesLugarInscripcion= (WebView) vista.findViewById(R.id.webViewdetalleRacesLugarInscripcion);
				WebView webViewdetalleRacesFechaRetiro = (WebView) vista.findViewById(R.id.webViewdetalleRacesFechaRetiro);
				WebView webViewdetalleRacesLugarRetiro= (WebView) vista.findViewById(R.id.webViewdetalleRacesLugarRetiro);
				WebView webViewdetalleRacesModalidad=(WebView) vista.findViewById(R.id.webViewdetalleRacesModalidad);
				TextView webViewdetalleRacesMasInfo=(TextView)vista.findViewById(R.id.webViewdetalleRacesMasInfo);

				raceDateButton = (Button) vista.findViewById(R.id.webViewRaceDateButton);
				inscriptionDateButton = (Button) vista.findViewById(R.id.webViewInscriptionDateButton);
				materialDeliveryDateButton = (Button) vista.findViewById(R.id.webViewMaterialDeliveryDateButton);

				herramienta.setFuenteView(raceDateButton, "fonts/DINPro-Regular_2.otf");
				herramienta.setFuenteView(inscriptionDateButton, "fonts/DINPro-Regular_2.otf");
				herramienta.setFuenteView(materialDeliveryDateButton, "fonts/DINPro-Regular_2.otf");

				// One listener is shared by all three buttons, so tapping any of them tries to add
				// the race, inscription and material events together.
				View.OnClickListener buttonListener = new View.OnClickListener() {

					@Override
					public void onClick(final View view) {
						// A new thread keeps the calendar content-provider queries and inserts off
						// the UI thread. addRaceEventToCalendar is synchronized, so the three
						// calls run one after another.
						new Thread(){

							@Override
							public void run() {
								// 0 = race date, 1 = inscription date, 2 = material delivery date
								addRaceEventToCalendar(view, 0);
								// Each call has its own try/catch inside addRaceEventToCalendar.
								// If one kind's date is absent or malformed, only that event is
								// skipped and the next call still runs.
								addRaceEventToCalendar(view, 1);
								addRaceEventToCalendar(view, 2);
							}
						}.start();
					}
				};

				raceDateButton.setOnClickListener(buttonListener);
				inscriptionDateButton.setOnClickListener(buttonListener);
				materialDeliveryDateButton.setOnClickListener(buttonListener);
				webViewdetalleRacesDescripcion.setBackgroundColor(Color.parseColor("#F1F1F1"));
				webViewdetalleRacesFecha.setBackgroundColor(Color.parseColor("#F1F1F1"));
				webViewdetalleRacesLugar.setBackgroundColor(Color.parseColor("#F1F1F1"));
				webViewdetalleRacesFechaInscripcion.setBackgroundColor(Color.parseColor("#F1F1F1"));
				webViewdetalleRacesLugarInscripcion.setBackgroundColor(Color.parseColor("#F1F1F1"));
				webViewdetalleRacesFechaRetiro.setBackgroundColor(Color.parseColor("#F1F1F1"));
				webViewdetalleRacesLugarRetiro.setBackgroundColor(Color.parseColor("#F1F1F1"));
				webViewdetalleRacesModalidad.setBackgroundColor(Color.parseColor("#F1F1F1"));
				webViewdetalleRacesMasInfo.setBackgroundColor(Color.parseColor("#F1F1F1"));
				detalleRacesMasInfo.setBackgroundColor(Color.parseColor("#F1F1F1"));

				// fmt reads the server's date strings. The other four formatters render the
				// weekday name, two-digit day, standalone month name and a 12-hour time with an
				// AM/PM marker, all in Spanish.
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",new Locale("es", "ES"));
				SimpleDateFormat fmtDayText = new SimpleDateFormat("EEEE",new Locale("es", "ES"));
				SimpleDateFormat fmtDayNumber = new SimpleDateFormat("dd",new Locale("es", "ES"));
				SimpleDateFormat fmtMonth = new SimpleDateFormat("LLLL",new Locale("es", "ES"));
				SimpleDateFormat fmtHour = new SimpleDateFormat("hh:mm a",new Locale("es", "ES"));

				String dateInsIni;
				String dateInsIEnd;
				String InscriptionDate = ActividadMain.actividadMain.getResources().getString(R.string.fecha_de_inscription);
				String RetireDate = ActividadMain.actividadMain.getResources().getString(R.string.fecha_de_retiro);
				String RetirePlace = ActividadMain.actividadMain.getResources().getString(R.string.lugar_de_retiro);
				String InscriptionPlace = ActividadMain.actividadMain.getResources().getString(R.string.lugar_de_inscripcion);
				String Description = ActividadMain.actividadMain.getResources().getString(R.string.descripcion);
				// The four branches cover both dates, start only, end only, and neither. With both
				// dates the row reads "<b>label</b>: weekday, dd de month hh:mm a hasta el
				// weekday, dd de month hh:mm a". With one date there is no "hasta el" part.
				if(races.getEnrollment_start_date()!=null && races.getEnrollment_end_date()!=null){
					try {					
						Date fechaInsIni = fmt.parse(races.getEnrollment_start_date());
						dateInsIni=fmtDayText.format(fechaInsIni)+", "+fmtDayNumber.format(fechaInsIni)+" de "+fmtMonth.format(fechaInsIni); 

						Date fechaInsEnd = fmt.parse(races.getEnrollment_end_date());
						dateInsIEnd=fmtDayText.format(fechaInsEnd)+", "+fmtDayNumber.format(fechaInsEnd)+" de "+fmtMonth.format(fechaInsEnd); 
						herramienta.justifyTexto(webViewdetalleRacesFechaInscripcion, "<b>"+InscriptionDate+"</b>: "+dateInsIni+" "+fmtHour.format(fechaInsIni)+ " hasta el "+dateInsIEnd+" "+fmtHour.format(fechaInsEnd));
					} catch (ParseException e) {
						e.printStackTrace();
						webViewdetalleRacesFechaInscripcion.setVisibility(View.GONE);
						inscriptionDateButton.setVisibility(View.GONE);
					}
				} else if(races.getEnrollment_start_date()!=null && races.getEnrollment_end_date()==null){
					try {
						Date fechaInsIni = fmt.parse(races.getEnrollment_start_date());
						dateInsIni=fmtDayText.format(fechaInsIni)+", "+fmtDayNumber.format(fechaInsIni)+" de "+fmtMonth.format(fechaInsIni);

						herramienta.justifyTexto(webViewdetalleRacesFechaInscripcion, "<b>"+InscriptionDate+"</b>: "+dateInsIni+" "+fmtHour.format(fechaInsIni));
					} catch(ParseException e) {
						e.printStackTrace();
						webViewdetalleRacesFechaInscripcion.setVisibility(View.GONE);
						inscriptionDateButton.setVisibility(View.GONE);	
					}
				} else if(races.getEnrollment_start_date()==null && races.getEnrollment_end_date()!=null){
					try{
						// When only the end date exists it is shown on its own in the same
						// single-date format, reusing the start-date variable name.
						Date fechaInsIni = fmt.parse(races.getEnrollment_end_date());
						dateInsIni=fmtDayText.format(fechaInsIni)+", "+fmtDayNumber.format(fechaInsIni)+" de "+fmtMonth.format(fechaInsIni);
						herramienta.justifyTexto(webViewdetalleRacesFechaInscripcion, "<b>"+InscriptionDate+"</b>: "+dateInsIni+" "+fmtHour.format(fechaInsIni));		
					} catch(ParseException e) {
						e.printStackTrace();
						webViewdetalleRacesFechaInscripcion.setVisibility(View.GONE);
						inscriptionDateButton.setVisibility(View.GONE);
					}
				} else {
					webViewdetalleRacesFechaInscripcion.setVisibility(View.GONE);	
					inscriptionDateButton.setVisibility(View.GONE);
				}

				// The trim makes a whitespace-only location count as empty, so the row is hidden.
				if(races.getEnrollment_location()!=null && races.getEnrollment_location().trim().length()>0){
					herramienta.justifyTexto(webViewdetalleRacesLugarInscripcion, "<b>"+InscriptionPlace+"</b>: "+races.getEnrollment_location());
				}else{
					webViewdetalleRacesLugarInscripcion.setVisibility(View.GONE);
				}

				String dateInsIni2;
				String dateInsIEnd2;


				// Same four-way logic as the inscription block, applied to the material pickup
				// dates. Failure here hides the pickup row and the material delivery button.
				if(races.getPickup_material_start_date()!=null && races.getPickup_material_end_date()!=null){
					try {					
						Date fechaInsIni = fmt.parse(races.getPickup_material_start_date());
						dateInsIni2=fmtDayText.format(fechaInsIni)+", "+fmtDayNumber.format(fechaInsIni)+" de "+fmtMonth.format(fechaInsIni); 

						Date fechaInsEnd = fmt.parse(races.getPickup_material_end_date());
						dateInsIEnd2=fmtDayText.format(fechaInsEnd)+", "+fmtDayNumber.format(fechaInsEnd)+" de "+fmtMonth.format(fechaInsEnd); 
						herramienta.justifyTexto(webViewdetalleRacesFechaRetiro, "<b>"+RetireDate+"</b>: "+dateInsIni2+" "+fmtHour.format(fechaInsIni)+ " hasta el "+dateInsIEnd2+" "+fmtHour.format(fechaInsEnd));
					} catch (ParseException e) {
						e.printStackTrace();
						webViewdetalleRacesFechaRetiro.setVisibility(View.GONE);
						materialDeliveryDateButton.setVisibility(View.GONE);
					}
				} else if(races.getPickup_material_start_date()!=null && races.getPickup_material_end_date()==null){
					try {
						Date fechaInsIni = fmt.parse(races.getPickup_material_start_date());
						dateInsIni2=fmtDayText.format(fechaInsIni)+", "+fmtDayNumber.format(fechaInsIni)+" de "+fmtMonth.format(fechaInsIni);
						herramienta.justifyTexto(webViewdetalleRacesFechaRetiro, "<b>"+RetireDate+"</b>: "+dateInsIni2+" "+fmtHour.format(fechaInsIni));
					} catch(ParseException e) {
						e.printStackTrace();
						webViewdetalleRacesFechaRetiro.setVisibility(View.GONE);
						materialDeliveryDateButton.setVisibility(View.GONE);
					}
				} else if(races.getPickup_material_start_date()==null && races.getPickup_material_end_date()!=null){
					try{
						Date fechaInsIni = fmt.parse(races.getPickup_material_end_date());
						dateInsIni2=fmtDayText.format(fechaInsIni)+", "+fmtDayNumber.format(fechaInsIni)+" de "+fmtMonth.format(fechaInsIni);
						herramienta.justifyTexto(webViewdetalleRacesFechaRetiro, "<b>"+RetireDate+"</b>: "+dateInsIni2+" "+fmtHour.format(fechaInsIni));		
					} catch(ParseException e) {
						e.printStackTrace();
						webViewdetalleRacesFechaRetiro.setVisibility(View.GONE);
						materialDeliveryDateButton.setVisibility(View.GONE);
					}
				} else {
					webViewdetalleRacesFechaRetiro.setVisibility(View.GONE);	
					materialDeliveryDateButton.setVisibility(View.GONE);
				}

				if(races.getPickup_material_location()!=null && races.getPickup_material_location().trim().length()>0){
					herramienta.justifyTexto(webViewdetalleRacesLugarRetiro, "<b>"+RetirePlace+"</b>: "+races.getPickup_material_location());
				}else{
					webViewdetalleRacesLugarRetiro.setVisibility(View.GONE);
				}

				

				TextView textViewDia=(TextView)vista.findViewById(R.id.carreradia);
				TextView textViewCarreradiasemana=(TextView)vista.findViewById(R.id.carreradiasemana);
				TextView textViewMes=(TextView)vista.findViewById(R.id.carreraMes);

				ImageView imageViewDetalleRace=(ImageView)vista.findViewById(R.id.imageViewDetalleRace);

				if(races!=null){
					// getFechaRaces is expected to return "weekday, day, month" separated by
					// commas. The tokens are read in that order below.
					tokenize = new StringTokenizer(herramienta.getFechaRaces(races.getRace_date()), ",");
				}
				// If the string has fewer than three comma-separated parts, nextToken throws. The
				// catch then sets dia to null, and every date row that checks dia is hidden
				// further down.
				try {
					diaSemana = tokenize.nextToken().trim();
					dia = tokenize.nextToken().trim();
					mes = tokenize.nextToken().trim();
				}
				catch (Exception e) {
					dia = null;
				}
				if (dia!=null) {
					textViewDia.setText(dia);
					textViewCarreradiasemana.setText(herramienta.getPrimeraLetraMayuscula(diaSemana));
					textViewMes.setText(herramienta.getPrimeraLetraMayuscula(mes));
					herramienta.setFuenteDinRegular(textViewCarreradiasemana);
					herramienta.setFuenteDinBold(textViewDia);
					herramienta.setFuenteDinRegular(textViewMes);
				}

				herramienta.setFuenteDinBold(TextViewCarreraDescripcion1);

				if(races!=null){
					TextViewCarreraDescripcion1.setText(herramienta.getPrimeraLetraMayuscula(races.getName()));
				}

				// The image is only loaded, and only made tappable, when a URL exists. A tap opens
				// a preview of that same URL.
				if(races.getImage_url()!=null){
					new DownloadImagenDetalle(races.getImage_url(), imageViewDetalleRace, getActivity()).execute();
					imageViewDetalleRace.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ActividadMain.startPreview(races.getImage_url());
						}
					});
				}

				// Unlike the other rows, the place label "Lugar" is hard-coded rather than read
				// from string resources.
				if(races.getLocation()!=null && !races.getLocation().trim().equals("")){
					herramienta.justifyTexto(webViewdetalleRacesLugar,"<b>Lugar</b>: "+races.getLocation());
					herramienta.setFuenteDinRegular(webViewdetalleRacesLugar);
				}else{
					webViewdetalleRacesLugar.setVisibility(View.GONE);
				}

				if(races!=null){
					herramienta.justifyTexto(webViewdetalleRacesDescripcion,"<b>"+Description+"</b>: "+races.getDescription());
					herramienta.setFuenteDinRegular(webViewdetalleRacesDescripcion);
				}

				if(races.getEnrollment_url()!=null && races.getEnrollment_url().trim().length()>0){
					herramienta.justifyTexto(detalleRacesMasInfo,"<b>"+Description+" info:</b>");
					webViewdetalleRacesMasInfo.setTag(races.getEnrollment_url());
					webViewdetalleRacesMasInfo.setOnClickListener(listenerHttp);
					webViewdetalleRacesMasInfo.setText(Html.fromHtml(herramienta.tieneHttp(races.getEnrollment_url()) ? races.getEnrollment_url() : "http://"+races.getEnrollment_url()));
				}else{
					detalleRacesMasInfo.setVisibility(View.GONE);
					webViewdetalleRacesMasInfo.setVisibility(View.GONE); 
				}
				
				if(dia!=null){
					// This plain text view shows the date with no space after the comma, for
					// example "weekday,05 de month".
					CarreraFecha.setText(Html.fromHtml("<b>Fecha</b>: "+diaSemana+","+dia+" de "+mes));
				}else{
					CarreraFecha.setVisibility(View.GONE);
				}

				// The date web view needs both a non-blank race type name and a parsed dia. A race
				// with no type therefore hides this date row even when the date itself parsed.
				if(races.getTypes().getName()!=null && !races.getTypes().getName().trim().equals("") && dia!=null){
					herramienta.justifyTexto(webViewdetalleRacesFecha,"<b>Fecha</b>: "+diaSemana+","+dia+" de "+mes);
					herramienta.setFuenteDinRegular(webViewdetalleRacesFecha);
				}else{
					webViewdetalleRacesFecha.setVisibility(View.GONE);
				}

				if(races.getTypes().getName()!=null && !races.getTypes().getName().trim().equals("")){
					herramienta.justifyTexto(webViewdetalleRacesModalidad,"<b>Tipo de Carrera</b>: "+races.getTypes().getName());
					herramienta.setFuenteDinRegular(webViewdetalleRacesModalidad);
				}else{
					webViewdetalleRacesModalidad.setVisibility(View.GONE);
				}



				herramienta.setFuenteDinRegular(detalleRacesLugar);
				herramienta.setFuenteDinRegular(detalleRacesDescripcion2);
				herramienta.setFuenteDinRegular(detalleRacesModalidad);
				herramienta.setFuenteDinRegular(detalleRacesMasInfo);
				herramienta.setFuenteDinRegular(CarreraFecha);
				herramienta.setFuenteDinRegular(webViewdetalleRacesMasInfo);

				// Reports the race detail screen view to analytics once, after the view is fully
				// populated.
				UtilAnalytics.setupAppview(R.string.DetalleCarrera);
			}
			
			return vista;
		}
		
		public FragmentDetalleRaces2 getActividad(){
			return this;
		}
		
		View.OnClickListener listenerHttp= new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				
				String url =(String)v.getTag();
				Intent i = new Intent(Intent.ACTION_VIEW);
				if(!herramienta.tieneHttp(url)){
					i.setData(Uri.parse("http://"+url));
				}else{
					i.setData(Uri.parse(url));	
				}
				
				ActividadMain.actividadMain.startActivity(i);
			}
		};
		
		/**
		 * Queries every calendar on the device and logs each row. It returns the _ID of the first
		 * row the cursor yields. For example, rows with ids 3 then 7 give 3. It returns -1 when
		 * the cursor is null or empty, and the caller treats -1 as "no calendar".
		 */
		public long getACalendar(ContentResolver contentResolver) {
			Log.i(LOG_TAG, "Getting phone calendars...");
			long calendarId = -1L;
			String[] projection = new String[] {
					CalendarContract.Calendars._ID,
					CalendarContract.Calendars.ACCOUNT_NAME,
					CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
					CalendarContract.Calendars.OWNER_ACCOUNT };
			// These indexes must stay in step with the order of the projection array above.
			int idIndex = 0, accountNameIndex = 1, displayNameIndex = 2, ownerAccountIndex = 3;
			
			Uri calendarsUri = CalendarContract.Calendars.CONTENT_URI;
			
			Cursor cursor = contentResolver.query(calendarsUri, projection, null, null, null);
			
			if (cursor == null){
				Log.e(LOG_TAG, "Cursor couldn't retrieve phone calendars");
			}
			else {
				Log.d(LOG_TAG, "Displaying basic information of phone calendars. EURunners is going to take the first one");
				while (cursor.moveToNext()) { 
					long calId = cursor.getLong(idIndex);
					String displayName = cursor.getString(displayNameIndex);
					String accountName = cursor.getString(accountNameIndex);
					String ownerName = cursor.getString(ownerAccountIndex);
					Log.d(LOG_TAG, "calId: "+calId+" displayName: "+displayName+
							" accountName: "+accountName+" ownerName: "+ownerName);
					// Only the first calendar is kept; the loop continues purely so every calendar
					// gets logged.
					if (calendarId == -1L) {
						calendarId = calId;
					}
				}
				cursor.close();
			}
			return calendarId;
		}
		
		/**
		 * Adds one calendar event for this race. The date argument selects the kind: 0 is the
		 * race, 1 is the inscription period and 2 is material pickup. Dates are parsed with the
		 * "yyyy-MM-dd HH:mm:ss" pattern. This method runs off the UI thread, so any user feedback
		 * goes through view.post. Calls run one at a time, so a second quick tap finds the events
		 * that the first one added.
		 */
		public synchronized void addRaceEventToCalendar(final View view, int date) { 
			ContentResolver contentResolver = view.getContext().getContentResolver();
			try {
				long calendarId = getACalendar(contentResolver);
				
				// These codes must match the 0, 1 and 2 the button listener passes in.
				int addRaceDate = 0;
				int addInscriptionDate = 1;
				int materialDeliveryDate = 2;
				
				Date startDate = null, endDate = null;
				String title = null, place = null, description = null;
				
				// Uses the same pattern as fmt in getVista, so any string that displays correctly
				// also parses here. This formatter uses the default locale, which is fine for
				// these numeric fields.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				// A race event has no end date and no suffix on its title, so it is inserted with
				// a two-hour duration. It is the only kind that carries a description.
				if (date == addRaceDate) {
					title = races.getName();
					place = races.getLocation();
					description = races.getDescription();
					startDate = formatter.parse(races.getRace_date());
				}
				
				// The inscription and material events leave description null, so no DESCRIPTION
				// column is written for them.
				if (date == addInscriptionDate) {
					title = races.getName() + " (Inscripción)";
					place = races.getEnrollment_location();
					startDate = formatter.parse(races.getEnrollment_start_date());

					if (races.getEnrollment_end_date() != null) {
						endDate = formatter.parse(races.getEnrollment_end_date());
					}
					else {
						endDate = null;
					}
				}
				
				if (date == materialDeliveryDate) {
					title = races.getName() + " (Entrega de Materiales)";
					place = races.getPickup_material_location();
					startDate = formatter.parse(races.getPickup_material_start_date());

					if (races.getPickup_material_end_date() != null) {
						endDate = formatter.parse(races.getPickup_material_end_date());
					}
					else {
						endDate = null;
					}
				}
				
				Log.d(LOG_TAG, "Attempting to add event with parameters: title = "+title+" place = "+place+
						" description = "+description+" startDate = "+startDate+" endDate = "+endDate);
				
				if (calendarId != -1L){
					Log.i(LOG_TAG, "Calendar selected = "+calendarId+". Proceeding to add event...");
					
					boolean evento_existe_en_calendario = false;
					
					// validación para evitar eventos duplicados
					String[] projection = new String[] {
							CalendarContract.Events.CALENDAR_ID ,
							CalendarContract.Events.TITLE ,
							CalendarContract.Events.DESCRIPTION ,
							CalendarContract.Events.DTSTART,
							CalendarContract.Events.DTEND,
							CalendarContract.Events.ALL_DAY,
							CalendarContract.Events.EVENT_LOCATION };
					
					// Looks for existing events in any calendar whose DTSTART equals this start in
					// epoch milliseconds. A match counts as a duplicate only when its title is
					// also identical. The query is not limited to the chosen calendar.
					if (startDate != null) {
						Calendar beginTime = Calendar.getInstance();
						beginTime.setTime(startDate);
						long startTimeInMilliseconds = beginTime.getTimeInMillis();
						
						String dtstart = "(( "+CalendarContract.Events.DTSTART+" == "+startTimeInMilliseconds+" ))";
						
						Cursor cursor = view.getContext().getContentResolver()
							.query( CalendarContract.Events.CONTENT_URI,
							// columnas a ser retornadas
							projection,
							// condiciones del query
							dtstart,
							null,
							null);
							
						// Column 1 is TITLE, following the projection order.
						if (cursor.moveToFirst()){
							do{
								String title2 = cursor.getString(1);
								if (title.equals(title2))
								{
									evento_existe_en_calendario = true;
									break;
								}
							}while (cursor.moveToNext());
						}
						cursor.close();
					}
					
					// Reaching this point means no event with the same start time and title exists
					// yet.
					if (!evento_existe_en_calendario){
						System.out.println("is in!!!");
						ContentValues event = new ContentValues();
						event.put(CalendarContract.Events.DTSTART, startDate.getTime());
						
						if (endDate != null) {
							event.put(CalendarContract.Events.DTEND, endDate.getTime());
						}
						else {
							// With no end date the event gets an ISO 8601 DURATION instead: two
							// hours for the race, one hour for inscription or material pickup.
							event.put(CalendarContract.Events.DURATION , (date == addRaceDate)?"PT2H0M0S":"PT1H0M0S");
						}
						
						event.put(CalendarContract.Events.TITLE , title);
						event.put(CalendarContract.Events.EVENT_LOCATION , place);
						
						if (description != null) {
							event.put(CalendarContract.Events.DESCRIPTION, description);
						}
						
						event.put( CalendarContract.Events.CALENDAR_ID , calendarId );
						// The calendar provider requires a timezone on inserted events. The device
						// default matches how the formatter turned the date strings into
						// milliseconds.
						event.put( CalendarContract.Events.EVENT_TIMEZONE , TimeZone.getDefault().getID() );
						
						// insert returns the new event's URI, and its last path segment is the row
						// id. The reminder below needs that id to link to this event.
						long eventID = Long.parseLong(contentResolver.insert(CalendarContract.Events.CONTENT_URI, event).getLastPathSegment());
						
						// enviar recordatorio
						ContentValues reminders = new ContentValues();
						reminders.put(CalendarContract.Reminders.EVENT_ID , eventID);
						// 24 * 60 = 1440 minutes, so the reminder fires one day before the event
						// starts.
						reminders.put(CalendarContract.Reminders.MINUTES, 24 * 60);
						reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_DEFAULT);
						contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
						Log.i(LOG_TAG, "Event was added successfully to selected calendar with eventId = "+eventID);					
						
						// Toasts must be shown on the UI thread, so the message is posted to the
						// view's handler rather than shown from this worker thread.
						view.post(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(view.getContext(), "¡Evento agregado exitosamente al calendario!", Toast.LENGTH_SHORT).show();
							}
						});
					}
					else{
						view.post(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(view.getContext(), "¡No se agregó evento al calendario. Ya se encontraba registrado!", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
				else {
					Log.e(LOG_TAG, "No calendars found. Please check...");
				}
			}
			catch (Exception ex) {
				Log.e(LOG_TAG, "An exception was raised attempting to add race event to calendar. Please check stacktrace..."); 
				ex.printStackTrace();
			}
		}
}
