/*
 * Drives the app's main activity through its drawer and list rows and checks, after each tap or
 * back press, the screen code in ActividadMain.locacionActual and the texts shown in the main
 * container. abrir starts the app and taps drawer codes in order. tocarFila clicks a list row by
 * its text, and tocar clicks a view and hands back the intent it started. mapa and campo read
 * private fields by reflection, so the route map's polylines, target and zoom can be checked. The
 * last test leaves screens before their data arrives and checks that the late answers leave the
 * current screen alone.
 */
package com.soldania.eurunners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.soldania.eurunners.modelo.actividad.ActividadMain;

/** The club directory, the routes with their map, and the training plans. */
@RunWith(RobolectricTestRunner.class)
public class ClubesRutasPlanesTest {

	@Test
	public void directorioRegionClubYDetalleConSusEnlacesYVuelta() {
		// Drawer code 4 opens the club directory, and the wait holds until the region rows have
		// been filled in.
		ActividadMain main = abrir(4);
		Escenario.esperar(() -> textos(main).contains("Jalisco"));
		assertTrue(textos(main).containsAll(List.of("DIRECTORIO DE CLUBES", "Ciudad de México", "Yucatán")));

		tocarFila(main, "Jalisco");
		Escenario.esperar(() -> textos(main).contains("Tapatíos Corredores"));
		// Tapping a region moves the screen code from 4 to 31 and lists only that region's clubs,
		// so a club name from another region must be absent.
		assertEquals(31, ActividadMain.locacionActual);
		assertTrue(textos(main).containsAll(List.of("JALISCO", "Zapopan Running Team")));
		assertFalse(textos(main).contains("Corredores del Bosque"));

		tocarFila(main, "Tapatíos Corredores");
		assertEquals(22, ActividadMain.locacionActual);
		List<String> detalle = textos(main);
		assertTrue(detalle.toString(), detalle.containsAll(List.of("Tapatíos Corredores", "Ramón Íñiguez", "33 3615 4420",
				"contacto@tapatioscorredores.example", "www.tapatioscorredores.example", "@tapatioscorredo")));
		// The club name must occur exactly twice among the detail texts, so a lost copy or an
		// extra one fails here.
		assertEquals(2, Collections.frequency(detalle, "Tapatíos Corredores"));
		WebView descripcion = (WebView) main.findViewById(R.id.WebViewRunnerClubDescripcion);
		// The description is HTML loaded into a WebView rather than a text view, so it is read
		// from the shadow's last loaded data and not from textos.
		assertTrue(shadowOf(descripcion).getLastLoadData().data.contains("Parque Metropolitano cada mañana"));
		assertEquals(View.GONE, main.findViewById(R.id.contenedorImagenRunnerClub).getVisibility());

		// Each contact view starts an activity, and tocar takes that intent; the phone number goes
		// into the tel: URI unchanged, spaces included.
		Intent llamada = tocar(main, R.id.WebViewTelefonoDescripcion);
		assertEquals(Intent.ACTION_CALL, llamada.getAction());
		assertEquals("tel:33 3615 4420", llamada.getDataString());
		// The email tap starts an intent that carries the send intent in EXTRA_INTENT, and that
		// inner intent holds the address and the fixed subject.
		Intent correo = tocar(main, R.id.WebViewEmailDescripcion).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, correo.getAction());
		assertEquals("contacto@tapatioscorredores.example", correo.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Contacto", correo.getStringExtra(Intent.EXTRA_SUBJECT));
		// The bare web address gains an http scheme, and the social handle loses its leading @
		// before it is appended to the profile address.
		assertEquals("http://www.tapatioscorredores.example", tocar(main, R.id.WebViewEmailPaginaWebDescripcion).getDataString());
		assertEquals("https://www.twitter.com/tapatioscorredo", tocar(main, R.id.WebViewTwitterDescripcion).getDataString());
		assertEquals("https://facebook.com/tapatioscorredores", tocar(main, R.id.WebViewFacebookDescripcion).getDataString());

		// Back walks one step at a time: first the region list with code 31 returns, then the
		// directory with code 4, where no club names remain.
		main.onBackPressed();
		assertEquals(31, ActividadMain.locacionActual);
		assertTrue(textos(main).containsAll(List.of("JALISCO", "Tapatíos Corredores", "Zapopan Running Team")));
		main.onBackPressed();
		assertEquals(4, ActividadMain.locacionActual);
		assertTrue(textos(main).containsAll(List.of("DIRECTORIO DE CLUBES", "Jalisco", "Puebla")));
		assertFalse(textos(main).contains("Tapatíos Corredores"));
	}

	@Test
	public void rutasListaDetalleYVuelta() {
		// Drawer rows 12 and then 16 reach the routes list, whose screen code is 16.
		ActividadMain main = abrir(12, 16);
		Escenario.esperar(() -> textos(main).contains("Parque Fundidora"));
		assertEquals(16, ActividadMain.locacionActual);

		tocarFila(main, "Circuito del Bosque de Chapultepec");
		assertEquals(33, ActividadMain.locacionActual);
		assertTrue(textos(main).toString(), textos(main).containsAll(List.of("RUTAS", "Circuito del Bosque de Chapultepec",
				"Estado: Ciudad de México", "Municipio: Miguel Hidalgo", "Tiempo: 45 min", "Tipo de Ruta: Parque",
				"Distancia: 8 km", "Calorias: 560 kcal", "Altimetría: 35 m")));

		main.onBackPressed();
		assertEquals(16, ActividadMain.locacionActual);
		assertTrue(textos(main).containsAll(List.of("RUTAS", "Circuito del Bosque de Chapultepec", "Viveros de Coyoacán",
				"Ascenso al Ajusco")));
		assertFalse(textos(main).contains("Tiempo: 45 min"));
		// A second back from the list leaves no screen to return to in this flow, so the activity
		// finishes.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/** The route detail asks for the route's points and draws them through the map. */
	@Test
	public void elDetalleDeRutaDibujaSusPuntosEnElMapa() throws Exception {
		ActividadMain main = abrir(12, 16);
		Escenario.esperar(() -> textos(main).contains("Viveros de Coyoacán"));
		tocarFila(main, "Viveros de Coyoacán");
		// This route hides the altimetry view, unlike the Chapultepec detail, which shows an
		// altimetry line.
		assertEquals(View.GONE, main.findViewById(R.id.textViewAltimetry).getVisibility());

		// The points arrive asynchronously, so the wait needs both a map and at least one
		// polyline; mapa returns null while the fragment or its view is missing, which keeps the
		// condition from failing early.
		Escenario.esperar(() -> mapa(main) != null && !this.<List<?>>campo(mapa(main), "polylines").isEmpty());
		Object mapa = mapa(main);
		// The last point repeats the first, so the closed loop of five points gives four segments.
		double[][] puntos = { { 19.35530, -99.17150 }, { 19.35830, -99.17130 }, { 19.35850, -99.16780 },
				{ 19.35550, -99.16770 }, { 19.35530, -99.17150 } };
		List<PolylineOptions> lineas = campo(mapa, "polylines");
		assertEquals(puntos.length - 1, lineas.size());
		// Segment i must run from point i to point i+1, drawn in red at width 3.
		for (int i = 0; i < lineas.size(); i++) {
			PolylineOptions linea = lineas.get(i);
			assertEquals(Color.RED, linea.getColor());
			assertEquals(3f, linea.getWidth(), 0);
			assertPunto(puntos[i], linea.getPoints().get(0));
			assertPunto(puntos[i + 1], linea.getPoints().get(1));
		}
		// The expected target is the midpoint of the points' extremes: (19.35530 + 19.35850) / 2 =
		// 19.35690 and (−99.17150 + −99.16770) / 2 = −99.16960.
		assertPunto(new double[] { 19.35690, -99.16960 }, campo(mapa, "target"));
		assertEquals(15f, (Float) campo(mapa, "zoom"), 0);
	}

	@Test
	public void planesTiposDetalleYVuelta() {
		ActividadMain main = abrir(12, 7);
		Escenario.esperar(() -> textos(main).contains("Medio maratón"));
		assertTrue(textos(main).containsAll(List.of("PLANES", "5K", "10K", "Maratón")));

		tocarFila(main, "10K");
		assertEquals(29, ActividadMain.locacionActual);
		assertTrue(textos(main).containsAll(List.of("PLANES", "Principiante", "Intermedio", "Avanzado")));
		assertFalse(textos(main).contains("5K"));

		tocarFila(main, "Intermedio");
		assertEquals(28, ActividadMain.locacionActual);
		assertTrue(textos(main).containsAll(List.of("10K", "Tipo de entrenamiento: Intermedio",
				"Series de 5 x 1000 m, un tempo de 25 min y una tirada de 12 km cada semana.")));

		main.onBackPressed();
		assertEquals(29, ActividadMain.locacionActual);
		assertTrue(textos(main).containsAll(List.of("Principiante", "Intermedio", "Avanzado")));
		main.onBackPressed();
		assertEquals(7, ActividadMain.locacionActual);
		assertTrue(textos(main).containsAll(List.of("5K", "10K", "Medio maratón", "Maratón")));
	}

	@Test
	public void unaRespuestaTardiaNoCambiaLaPantallaQueElUsuarioDejo() {
		// Leaving a route's detail before its points arrive: the map is not drawn into a detail
		// that is gone.
		ActividadMain main = abrir(12, 16);
		Escenario.esperar(() -> textos(main).contains("Viveros de Coyoacán"));
		// With routePoints cleared, the wait below can tell when the points for this tap arrive,
		// which is after the detail has already been left.
		main.routePoints = null;
		tocarFila(main, "Viveros de Coyoacán");
		main.onBackPressed();
		Escenario.esperar(() -> main.routePoints != null);
		assertEquals(16, ActividadMain.locacionActual);
		// The points arrived, yet the routes list stays on screen with code 16 and no map fragment
		// is created.
		assertNull(main.getFragmentManager().findFragmentById(R.id.mapContainer));

		// Choosing plans, then routes before the plans arrive: the routes stay on screen.
		Escenario.tocarMenu(main, 7);
		Escenario.tocarMenu(main, 16);
		// The deadline forces at least one second of waiting, giving a late plans response time to
		// land before the check that the routes are still shown.
		long fin = System.currentTimeMillis() + 1000;
		Escenario.esperar(() -> System.currentTimeMillis() > fin && textos(main).contains("Viveros de Coyoacán"));
		assertEquals(16, ActividadMain.locacionActual);
		assertFalse(textos(main).contains("PLANES"));
	}

	/** Starts the app, waits for the news and taps the drawer rows in turn. */
	private static ActividadMain abrir(int... filas) {
		ActividadMain main = Escenario.iniciarApp().get();
		// Drawer taps start only after the container holds more than two children.
		Escenario.esperar(() -> main.findViewById(R.id.ContenedorPrincipal) != null
				&& ((ViewGroup) main.findViewById(R.id.ContenedorPrincipal)).getChildCount() > 2);
		// Codes are tapped in the order given, so abrir(12, 7) opens row 12 and then row 7.
		for (int codigo : filas) {
			Escenario.tocarMenu(main, codigo);
		}
		return main;
	}


	private static List<String> textos(ActividadMain main) {
		return Escenario.textos(main.findViewById(R.id.ContenedorPrincipal));
	}

	/** Taps the row of the main list that shows the text. */
	private static void tocarFila(ActividadMain main, String texto) {
		ViewGroup contenedor = (ViewGroup) main.findViewById(R.id.ContenedorPrincipal);
		for (int i = 0; i < contenedor.getChildCount(); i++) {
			// The first child whose texts include the text is clicked, and performClick must
			// report a click listener, otherwise the assertion fails.
			if (Escenario.textos(contenedor.getChildAt(i)).contains(texto)) {
				assertTrue(contenedor.getChildAt(i).performClick());
				return;
			}
		}
		// The failure message lists every text on screen to show what rows were there instead.
		fail("no hay fila con " + texto + " en " + textos(main));
	}

	/** Taps the view and returns the intent it started. */
	private static Intent tocar(ActividadMain main, int id) {
		assertTrue(main.findViewById(id).performClick());
		// getNextStartedActivity removes the intent it returns, so each call sees the intent of
		// its own click and not an earlier one.
		Intent intento = shadowOf(main).getNextStartedActivity();
		assertNotNull(intento);
		return intento;
	}

	/** The stand-in GoogleMap that the route detail's map fragment handed to its callback. */
	private Object mapa(ActividadMain main) {
		Fragment fragmento = main.getFragmentManager().findFragmentById(R.id.mapContainer);
		// The map is read from the private field map of the fragment's view.
		return fragmento == null || fragmento.getView() == null ? null : campo(fragmento.getView(), "map");
	}

	@SuppressWarnings("unchecked")
	private <T> T campo(Object objeto, String nombre) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses, so the
			// field must be declared there.
			Field campo = objeto.getClass().getDeclaredField(nombre);
			campo.setAccessible(true);
			return (T) campo.get(objeto);
		} catch (ReflectiveOperationException e) {
			// A missing or inaccessible field becomes an assertion failure, so callers need no
			// checked exception.
			throw new AssertionError(e);
		}
	}

	private static void assertPunto(double[] esperado, LatLng punto) {
		// Coordinates are compared with a tolerance of 1e-6 degrees.
		assertEquals(esperado[0], punto.latitude, 1e-6);
		assertEquals(esperado[1], punto.longitude, 1e-6);
	}
}
