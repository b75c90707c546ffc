/*
 * Robolectric tests that drive ActividadMain through the race calendar, race detail and results
 * screens, using the Escenario helpers. The checks rest on the child count and texts of the
 * ContenedorPrincipal container, and on ActividadMain.locacionActual as the screen code. The
 * screen codes used are 1 for the calendar, 23 for a race detail, 6 for results, 26 for one race's
 * results and 27 for a ranking. Calendario stands in for the system calendar provider, recording
 * the events and reminders the app inserts. Static fields of ActividadMain persist between tests,
 * so each test resets them before launching.
 */
package com.soldania.eurunners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.actividad.ActividadZoom;

/** The race calendar with its detail, and the race results. */
@RunWith(RobolectricTestRunner.class)
public class CarrerasTest {

	private ActivityController<ActividadMain> app;
	private ActividadMain main;

	@Before
	public void abrir() {
		// These statics persist between tests in the same process, so they are set back before
		// every launch.
		ActividadMain.carreraNacional = true;
		ActividadMain.nacionalInternacional = "";
		app = Escenario.iniciarApp();
		main = app.get();
		// Drawer taps are only made once the home list has drawn NOTICIAS.
		Escenario.esperar(() -> Escenario.textos(lista()).contains("NOTICIAS"));
	}

	@Test
	public void calendarioNacionalPagina2EInternacional() {
		Escenario.tocarMenu(main, 1);
		// On page 1 of the calendar, child 0 is the title, child 1 is the toggle row and races
		// start at child 2.
		Escenario.esperar(() -> lista().getChildCount() == 22);
		assertEquals("CALENDARIO DE CARRERAS", Escenario.textos(lista()).get(0));
		assertElegido(true);
		assertTrue(Escenario.textos(lista().getChildAt(2)).contains("Medio Maratón de Guadalajara"));

		// Page 2 of the same category draws, keeps the Nacional buttons and frees paging.
		Escenario.bajarAlFinal(main);
		Escenario.esperar(() -> lista().getChildCount() == 6);
		assertTrue(Escenario.textos(lista().getChildAt(2)).contains("Maratón de la Ciudad de México"));
		assertElegido(true);
		assertFalse(ActividadMain.lock);

		// The view with id 2 in the toggle row is the Internacional button.
		lista().getChildAt(1).findViewById(2).performClick();
		Escenario.esperar(() -> lista().getChildCount() == 8);
		assertElegido(false);
		assertTrue(Escenario.textos(lista().getChildAt(2)).contains("Maratón de Boston"));
	}

	@Test
	public void detalleEnlaceImagenAmpliadaYRegreso() {
		Escenario.tocarMenu(main, 1);
		Escenario.esperar(() -> lista().getChildCount() == 22);
		lista().getChildAt(2).performClick();
		// Tapping a race moves to the detail screen, code 23. Pressing back then returns to code 1
		// with the 22-child list.
		assertEquals(23, ActividadMain.locacionActual);
		List<String> textos = Escenario.textos(lista());
		assertTrue(textos.toString(), textos.containsAll(List.of("Medio Maratón de Guadalajara", "10", "Domingo",
				"http://www.inscripciones-carreras.example/medio-maraton-de-guadalajara")));
		String html = htmlDe(lista());
		// These strings live in WebView HTML rather than TextViews, so they are gathered with
		// htmlDe.
		for (String dato : new String[] { "Lugar</b>: Guadalajara, Jalisco", "Distancia: 21 km", "Tipo de Carrera</b>: Ruta",
				"Fecha de inscripción</b>: miércoles, 11 de noviembre", "En línea y en tiendas deportivas",
				"Entrega de material</b>: viernes, 08 de enero", "hasta el sábado, 09 de enero",
				"Lugar de entrega de material</b>: Centro de convenciones" }) {
			assertTrue(dato, html.contains(dato));
		}

		// The enrollment link opens the browser.
		lista().findViewById(R.id.webViewdetalleRacesMasInfo).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.inscripciones-carreras.example/medio-maraton-de-guadalajara", web.getDataString());

		// The race image, once loaded, opens the zoom screen with it.
		ImageView imagen = (ImageView) lista().findViewById(R.id.imageViewDetalleRace);
		// The image loads asynchronously, so the test taps it only once it has become visible.
		Escenario.esperar(() -> imagen.getVisibility() == View.VISIBLE);
		imagen.performClick();
		Intent zoom = shadowOf(main).getNextStartedActivity();
		assertEquals(ActividadZoom.class.getName(), zoom.getComponent().getClassName());
		assertTrue(zoom.getStringExtra("imagen").endsWith("/img/carrera1.png"));
		// Building ActividadZoom from the captured intent checks that its imagen extra really
		// produces a drawable.
		ActividadZoom pantalla = Robolectric.buildActivity(ActividadZoom.class, zoom).setup().get();
		ImageView ampliada = (ImageView) pantalla.findViewById(R.id.calendarButton);
		Escenario.esperar(() -> ampliada.getDrawable() != null);

		main.onBackPressed();
		assertEquals(1, ActividadMain.locacionActual);
		assertEquals(22, lista().getChildCount());
	}

	@Test
	public void botonesDeFechaAgreganEventosAlCalendarioUnaVez() {
		// Registering the stub under the calendar authority makes the app's event and reminder
		// inserts land in it.
		Calendario calendario = Robolectric.buildContentProvider(Calendario.class).create(CalendarContract.AUTHORITY).get();
		Escenario.tocarMenu(main, 1);
		Escenario.esperar(() -> lista().getChildCount() == 22);
		lista().getChildAt(2).performClick();

		lista().findViewById(R.id.webViewRaceDateButton).performClick();
		// One tap adds three events: the race, its enrollment and its material pickup. Each shows
		// a toast, so the test waits for three.
		Escenario.esperar(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("¡Evento agregado exitosamente al calendario!", ShadowToast.getTextOfLatestToast());
		List<String> titulos = new ArrayList<>();
		for (ContentValues e : calendario.eventos) {
			titulos.add(e.getAsString(CalendarContract.Events.TITLE));
		}
		assertEquals(List.of("Medio Maratón de Guadalajara", "Medio Maratón de Guadalajara (Inscripción)",
				"Medio Maratón de Guadalajara (Entrega de Materiales)"), titulos);
		assertEquals(3, calendario.avisos.size());
		// 24 * 60 = 1440 minutes, so the first reminder fires one day before the event.
		assertEquals(Integer.valueOf(24 * 60), calendario.avisos.get(0).getAsInteger(CalendarContract.Reminders.MINUTES));

		// This time the query finds each event by its start time, so nothing is inserted again.
		// Three more toasts bring the total to 6, while the event count stays at 3.
		lista().findViewById(R.id.webViewMaterialDeliveryDateButton).performClick();
		Escenario.esperar(() -> ShadowToast.shownToastCount() == 6);
		assertEquals("¡No se agregó evento al calendario. Ya se encontraba registrado!", ShadowToast.getTextOfLatestToast());
		assertEquals(3, calendario.eventos.size());
	}

	@Test
	public void laCategoriaElegidaSigueAlGirarYRegresarDelDetalle() {
		Escenario.tocarMenu(main, 1);
		Escenario.esperar(() -> lista().getChildCount() == 22);
		lista().getChildAt(1).findViewById(2).performClick();
		Escenario.esperar(() -> lista().getChildCount() == 8);

		// The restored list and the list rebuilt by back keep Internacional.
		girar();
		assertEquals(8, lista().getChildCount());
		assertElegido(false);
		lista().getChildAt(2).performClick();
		// Rotating while on the detail screen keeps code 23, so back still leads to the
		// Internacional list.
		girar();
		assertEquals(23, ActividadMain.locacionActual);
		main.onBackPressed();
		assertEquals(8, lista().getChildCount());
		assertElegido(false);

		// Drawer row 1 loads the national races again, and a rotation keeps Nacional chosen.
		Escenario.tocarMenu(main, 1);
		Escenario.esperar(() -> lista().getChildCount() == 22);
		girar();
		assertElegido(true);
	}

	/** A null category reloads, from page 1, the category last shown. */
	@Test
	public void calendarioSinCategoriaRecargaLaUltima() {
		Escenario.tocarMenu(main, 1);
		Escenario.esperar(() -> lista().getChildCount() == 22);
		lista().getChildAt(1).findViewById(2).performClick();
		Escenario.esperar(() -> lista().getChildCount() == 8);
		// Calling with a null category reloads page 1 of the category last shown, here
		// Internacional with its 8 children.
		ActividadMain.restBee2.getRaces(null, 1);
		Escenario.esperar(() -> lista().getChildCount() == 8);
		assertElegido(false);
		assertTrue(Escenario.textos(lista().getChildAt(2)).contains("Maratón de Boston"));
	}

	/** A race detail whose reply comes after the user left draws nothing on the new screen. */
	@Test
	public void detalleQueLlegaTardeNoSeDibujaEnOtraPantalla() {
		// Starts loading the detail of race 101 from a push, then switches to drawer row 4 before
		// the reply arrives. The late detail must not replace screen 4.
		main.processPushIntent(new Intent().putExtra("bundle", "carreras_nacionales").putExtra("bundle_id", "101"));
		Escenario.tocarMenu(main, 4);
		Escenario.esperar(() -> !ActividadMain.listRaces.isEmpty() && Escenario.textos(lista()).contains("Jalisco"));
		assertEquals(4, ActividadMain.locacionActual);
		assertFalse(Escenario.textos(lista()).contains("Medio Maratón de Guadalajara"));
	}

	@Test
	public void resultadosNacionalInternacionalRamaYListasConRegreso() {
		// A rotation before the results arrive does not stop the app; they reach the new screen,
		// and back from a race returns to them.
		Escenario.tocarMenu(main, 6);
		// The rotation happens before the results reply, which must then reach the recreated
		// activity.
		girar();
		Escenario.esperar(() -> lista().getChildCount() == 8);
		lista().getChildAt(2).performClick();
		assertEquals(26, ActividadMain.locacionActual);
		main.onBackPressed();
		assertEquals(6, ActividadMain.locacionActual);
		assertEquals(8, lista().getChildCount());
		Escenario.tocarMenu(main, 6);
		Escenario.esperar(() -> lista().getChildCount() == 8);
		assertEquals("RESULTADOS", Escenario.textos(lista()).get(0));
		assertElegido(true);
		// Each results row holds a single text, the race name with its year.
		assertEquals(List.of("Maratón de la Ciudad de México 2026"), Escenario.textos(lista().getChildAt(2)));
		lista().getChildAt(1).findViewById(2).performClick();
		Escenario.esperar(() -> lista().getChildCount() == 6);
		assertElegido(false);
		assertEquals(List.of("Maratón de Berlín 2026"), Escenario.textos(lista().getChildAt(2)));

		lista().getChildAt(2).performClick();
		assertEquals(26, ActividadMain.locacionActual);
		// On screen 26, child 2 is Masculino and child 3 is Femenino. Tapping one opens its
		// ranking on screen 27.
		assertEquals(List.of("Masculino"), Escenario.textos(lista().getChildAt(2)));
		assertEquals(List.of("Femenino"), Escenario.textos(lista().getChildAt(3)));

		lista().getChildAt(3).performClick();
		assertEquals(27, ActividadMain.locacionActual);
		assertTrue(Escenario.textos(lista()).contains("Femenino"));
		// Child 4 is the first ranking row: place, name and time.
		assertEquals(List.of("1", "Valeria Campos Ríos", "02:17:24"), Escenario.textos(lista().getChildAt(4)));

		main.onBackPressed();
		assertEquals(26, ActividadMain.locacionActual);
		lista().getChildAt(2).performClick();
		assertEquals(List.of("1", "Alejandro Núñez", "02:03:25"), Escenario.textos(lista().getChildAt(4)));
		main.onBackPressed();
		// Two backs go from 27 to 26 to 6. The list has 6 children, the Internacional count, so
		// the chosen category survives the trip.
		main.onBackPressed();
		assertEquals(6, ActividadMain.locacionActual);
		assertEquals(6, lista().getChildCount());
	}

	/** Records inserted events and reminders; lists one calendar; finds events by start. */
	public static class Calendario extends ContentProvider {
		/**
		 * Synchronized lists, iterated under their own lock, because inserts may come from another
		 * thread while the test or query reads them.
		 */
		final List<ContentValues> eventos = Collections.synchronizedList(new ArrayList<>());
		final List<ContentValues> avisos = Collections.synchronizedList(new ArrayList<>());

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columnas, String seleccion, String[] args, String orden) {
			MatrixCursor cursor = new MatrixCursor(columnas);
			if (uri.getPath().startsWith("/calendars")) {
				// MatrixCursor needs a row as long as the requested columns, so the calendar query
				// must ask for exactly four columns.
				cursor.addRow(new Object[] { 7L, "corredor", "Personal", "corredor" });
			} else {
				// The first run of six or more digits in the selection is taken as the start time.
				// For example, "dtstart = 123456789" matches 123456789. A selection without such a
				// number makes group() throw.
				Matcher inicio = Pattern.compile("-?\\d{6,}").matcher(seleccion);
				inicio.find();
				synchronized (eventos) {
					for (ContentValues e : eventos) {
						if (e.getAsString(CalendarContract.Events.DTSTART).equals(inicio.group())) {
							Object[] fila = new Object[columnas.length];
							for (int i = 0; i < columnas.length; i++) {
								// Columns missing from the stored values come back as null.
								fila[i] = e.get(columnas[i]);
							}
							cursor.addRow(fila);
						}
					}
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues valores) {
			// Any path that is not under /events is stored as a reminder.
			List<ContentValues> destino = uri.getPath().startsWith("/events") ? eventos : avisos;
			destino.add(valores);
			// The id is the list size after adding, so the first event gets id 1 and the second
			// gets id 2.
			return ContentUris.withAppendedId(uri, destino.size());
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String seleccion, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues valores, String seleccion, String[] args) {
			return 0;
		}
	}

	private LinearLayout lista() {
		return (LinearLayout) main.findViewById(R.id.ContenedorPrincipal);
	}

	/** A rotation: the activity is recreated from its saved state. */
	private void girar() {
		// Recreation saves state and builds a new activity, so main must be fetched again.
		app.recreate();
		main = app.get();
		Escenario.esperar(() -> true);
	}

	/** The chosen toggle (ids 1 Nacional, 2 Internacional) has white text, the other not. */
	private void assertElegido(boolean nacional) {
		View botones = lista().getChildAt(1);
		TextView elegido = (TextView) botones.findViewById(nacional ? 1 : 2);
		TextView otro = (TextView) botones.findViewById(nacional ? 2 : 1);
		// Only the chosen toggle must be white; the other may be any colour except white.
		assertEquals(Color.WHITE, elegido.getCurrentTextColor());
		assertTrue(otro.getCurrentTextColor() != Color.WHITE);
	}

	/** The HTML loaded into every visible WebView under the view. */
	private static String htmlDe(View vista) {
		// Hidden views add nothing, so HTML in a hidden WebView is not searched.
		if (vista.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (vista instanceof WebView) {
			// A visible WebView with nothing loaded fails the test instead of silently adding no
			// text.
			assertNotNull(shadowOf((WebView) vista).getLastLoadData());
			return shadowOf((WebView) vista).getLastLoadData().data;
		}
		StringBuilder html = new StringBuilder();
		if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				html.append(htmlDe(((ViewGroup) vista).getChildAt(i)));
			}
		}
		return html.toString();
	}
}
