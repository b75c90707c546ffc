/*
 * Checks how the app starts. The first test goes through Escenario from the launcher intent, past
 * the splash, into ActividadMain once the news are showing, then checks what the first run leaves
 * behind: the welcome dialog and the stored push rows. The second test rotates the splash while
 * its timer runs and checks that ActividadMain is started only once.
 */
package com.soldania.eurunners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.actividad.ActividadSplash;
import com.soldania.eurunners.modelo.sqlite.Notificacion;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	@Test
	public void elLanzadorAbreLaPantallaPrincipalConElMenuLaBarraYLasNoticias() {
		final ActividadMain main = Escenario.iniciarApp().get();
		final LinearLayout contenedor = (LinearLayout) main.findViewById(R.id.ContenedorPrincipal);
		// The news arrive through REST replies, so the heading is awaited before anything on
		// screen is asserted.
		Escenario.esperar(() -> Escenario.textos(contenedor).contains("NOTICIAS"));

		ListView menu = (ListView) main.findViewById(R.id.left_drawer);
		// Eight rows is the drawer before any expanding row is tapped.
		assertEquals(8, menu.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageViewBottonMenu).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageViewBottonSettings).getVisibility());
		// iniciarApp sets the code to 100000; showing the news screen moves it to 0.
		assertEquals(0, ActividadMain.locacionActual);
		assertTrue(contenedor.getChildCount() > 2);

		// The first run welcomes the user and seeds the twelve push subscriptions, all off.
		ShadowAlertDialog bienvenida = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Bienvenido", bienvenida.getTitle().toString());
		assertEquals("Recuerda utilizar una red WiFi para optimizar tu consumo de datos", bienvenida.getMessage().toString());
		// Twelve push rows are stored, and each one has isValor false.
		assertEquals(12, Notificacion.listAll(Notificacion.class).size());
		for (Notificacion notificacion : Notificacion.listAll(Notificacion.class)) {
			assertFalse(notificacion.isValor());
		}
	}

	@Test
	public void girarLaPortadaAbreLaPantallaPrincipalUnaSolaVez() {
		ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
		// The splash is built without the launcher intent, and the looper runs for only one second
		// of its timer before the rotation.
		ActivityController<ActividadSplash> portada = Robolectric.buildActivity(ActividadSplash.class).setup();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		portada.recreate();
		// getNextStartedActivity consumes the intent it returns, so the null check after three
		// more seconds sees only a second start.
		assertEquals(ActividadMain.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(app.getNextStartedActivity());
	}
}
