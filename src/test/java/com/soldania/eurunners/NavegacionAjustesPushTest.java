/*
 * Drives ActividadMain through the drawer, back and the arrow, the Movistar screen, the push
 * settings screens with their confirm dialog, cloud messages sent to GcmBroadcastReceiver,
 * notification taps into a running or a fresh activity, recreation and a simulated process death.
 * Drawer rows are found by a view id that equals the screen code, and each tap that starts a
 * screen is followed by building that screen from the intent the tap recorded. The tests share
 * ActividadMain's static screen code and lists, so helpers that simulate a new process reset them
 * first.
 */
package com.soldania.eurunners;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import android.app.*;
import android.content.*;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.widget.*;

import com.soldania.eurunners.modelo.actividad.*;
import com.soldania.eurunners.modelo.actividad.settings.*;
import com.soldania.eurunners.modelo.gcm.GcmBroadcastReceiver;
import com.soldania.eurunners.modelo.rest.bean.BeanRecommendationListing.Data.Recomendations;
import com.soldania.eurunners.modelo.sqlite.SqliteHelper;

/** The drawer and back, Movistar, the push settings, push messages and rotation. */
@RunWith(RobolectricTestRunner.class)
public class NavegacionAjustesPushTest {

	/**
	 * This is the start of the tip opened both by the third tip row and by a push for tip id 3;
	 * muestra matches it with startsWith.
	 */
	private static final String CONSEJO_3 = "Cambia tus tenis cada 600 u 800";

	@Test
	public void menuDesplegablesResaltadoFlechaYRegresar() {
		ActividadMain main = Escenario.iniciarApp().get();
		Escenario.esperar(() -> muestra(main, "NOTICIAS"));
		ListView menu = menu(main);
		int elegido = main.getResources().getColor(R.color.item_seleccionado);
		View flecha = main.findViewById(R.id.imageViewBottonRegresar);
		abrirMenu(main);
		assertTrue(abierto(main));
		abrirMenu(main);
		assertFalse(abierto(main));

		abrirMenu(main);
		// Tapping 10 opens no screen: it grows the drawer from 8 to 10 rows and gives row 10 the
		// item_seleccionado colour.
		tocar(menu, 10);
		assertEquals(10, menu.getAdapter().getCount());
		assertEquals(elegido, color(menu, 10));
		// Tapping 12 grows the drawer to 12 rows; row 2 is no longer listed, row 1434343 is, and
		// the drawer stays open.
		tocar(menu, 12);
		assertEquals(12, menu.getAdapter().getCount());
		assertEquals(-1, posicion(menu, 2));
		assertTrue(posicion(menu, 1434343) > 0);
		assertTrue(abierto(main));
		// Tapping 10 again brings row 2 back, and tapping 2 opens the tips and closes the drawer.
		// Row 10 keeps its highlight while row 2 is drawn dark grey.
		tocar(menu, 10);
		tocar(menu, 2);
		assertFalse(abierto(main));
		assertEquals(elegido, color(menu, 10));
		assertEquals(Color.DKGRAY, color(menu, 2));
		Escenario.esperar(() -> !consejos(main).isEmpty());

		abrirMenu(main);
		// Back while the drawer is open only closes the drawer; the screen code stays 2.
		main.onBackPressed();
		assertFalse(abierto(main));
		assertEquals(2, ActividadMain.locacionActual);
		// The third tip row opens its detail (code 21) once the 500 ms of looper time have run.
		consejos(main).get(2).performClick();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(21, ActividadMain.locacionActual);
		assertEquals(View.VISIBLE, flecha.getVisibility());
		// The arrow returns from the detail to the list (code 2) and hides itself, without
		// finishing the activity.
		flecha.performClick();
		assertEquals(2, ActividadMain.locacionActual);
		assertEquals(View.GONE, flecha.getVisibility());
		assertFalse(consejos(main).isEmpty() || main.isFinishing());
		// Back on a list screen finishes the activity.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void movistarAbreSuPantalla() {
		ActividadMain main = Escenario.iniciarApp().get();
		abrirMenu(main);
		// Code 50 closes the drawer and starts MovistarActivity. Its content's first child must
		// begin with an ImageView.
		tocar(menu(main), 50);
		assertFalse(abierto(main));
		Activity movistar = Robolectric.buildActivity(MovistarActivity.class, siguiente(main, MovistarActivity.class)).setup().get();
		ViewGroup pantalla = movistar.findViewById(android.R.id.content);
		assertTrue(((ViewGroup) pantalla.getChildAt(0)).getChildAt(0) instanceof ImageView);
	}

	@Test
	public void ajustesGuardanSuscribenYElPadreAvisa() {
		ActivityController<ActivitySettings> ajustes = abrirAjustes();
		assertEquals(4, ((ListView) ajustes.get().findViewById(R.id.listViewSettings)).getCount());
		// FRASES is stored as on before the screen opens, so the screen has to read its switches
		// from the database.
		new SqliteHelper().setOnOff("FRASES", true);
		Activity motiva = abrir(ajustes.get(), 3, ActivityMotivation.class).get();
		assertTrue(((Switch) motiva.findViewById(R.id.SwitchFrases)).isChecked());
		assertFalse(((Switch) motiva.findViewById(R.id.switchConsejo)).isChecked());
		motiva.findViewById(R.id.switchConsejo).performClick();
		// Only the tips switch was flipped, yet CONSEJOS and FRASES are both expected, so a save
		// sends every key that is on.
		guardar(motiva, R.id.buttonAceptarMotiva, "CONSEJOS", "FRASES");
		verAviso(motiva, ajustes, ActivitySettings.class);

		// Settings row 0 leads to the race type screen, and that screen's row 1 leads to the race
		// push screen.
		ActivityController<ActivitySettingsTipoCarrera> tipo = abrir(ajustes.get(), 0, ActivitySettingsTipoCarrera.class);
		Activity carreras = abrir(tipo.get(), 1, ActivitySettingsPushRaces.class).get();
		assertFalse(((Switch) carreras.findViewById(R.id.SwitchResultadoCarrera)).isChecked());
		carreras.findViewById(R.id.SwitchResultadoCarrera).performClick();
		// The expected set keeps the two keys saved above and adds RESULTADOS_INTERNACIONALES.
		guardar(carreras, R.id.buttonAceptarRaces, "CONSEJOS", "FRASES", "RESULTADOS_INTERNACIONALES");
		verAviso(carreras, tipo, ActivitySettingsTipoCarrera.class);
	}

	@Test
	public void ajusteDelBlogQueNoSeEnviaNoGuardaNada() {
		Activity ajustes = abrirAjustes().get();
		// setProperty returns the old address, and finally restores it. Escenario.servidor sets
		// the property only on its first call, so later tests depend on this restore.
		String servidor = System.setProperty("eurunners.server", "http://127.0.0.1:1");
		Activity blog;
		try {
			// The blog settings screen is opened while the address points at port 1 on the
			// loopback.
			blog = abrir(ajustes, 2, ActivityNews.class).get();
		} finally {
			System.setProperty("eurunners.server", servidor);
		}
		blog.findViewById(R.id.switchNoticia).performClick();
		blog.findViewById(R.id.buttonAceptarSettings).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Dialog cargando = ShadowDialog.getLatestDialog();
		// The save counts as done once the loading dialog closes. The screen must then still be
		// open, and the stored subscription string empty.
		Escenario.esperar(() -> !cargando.isShowing());
		assertFalse(blog.isFinishing());
		assertEquals("", new SqliteHelper().getSubscribStrigCurrent());
	}

	@Test
	public void avisoRecibidoPublicaNotificacionYDescartaLosViejos() {
		Escenario.iniciarApp();
		ShadowNotificationManager avisos = avisos();
		// recibir returns the saved intent of notification 7. It carries the push extras for
		// ActividadMain to read.
		Intent abre = recibir("7", "consejos", "3");
		Bundle n = avisos.getNotification(7).extras;
		assertEquals("Título 7/Mensaje 7", n.getString(Notification.EXTRA_TITLE) + "/" + n.getString(Notification.EXTRA_TEXT));
		assertEquals(ActividadMain.class.getName(), abre.getComponent().getClassName());
		assertTrue(abre.hasExtra("push"));
		assertEquals("[Título 7, Mensaje 7, consejos, 3]", Arrays.asList(abre.getStringExtra("title"),
				abre.getStringExtra("message"), abre.getStringExtra("bundle"), abre.getStringExtra("bundle_id")).toString());
		// Messages with id 7 again, 5 and x still leave one notification, and 8 makes two. recibir
		// looks up no notification for x because that id is not numeric.
		recibir("7", "frases", "1");
		recibir("5", "frases", "1");
		recibir("x", "frases", "1");
		assertEquals(1, avisos.size());
		recibir("8", "frases", "1");
		assertEquals(2, avisos.size());
	}

	@Test
	public void tocarElAvisoConLaAppAbiertaMuestraElDialogoYAbreElConsejo() {
		ActivityController<ActividadMain> control = Escenario.iniciarApp();
		ActividadMain main = control.get();
		Escenario.esperar(() -> muestra(main, "NOTICIAS"));
		// The notification's intent is delivered to the running activity, which asks first with a
		// dialog titled from the push.
		control.newIntent(recibir("9", "consejos", "3"));
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Título 9/Mensaje 9", shadowOf(dialogo).getTitle() + "/" + shadowOf(dialogo).getMessage());
		// Accepting opens tip 3 (code 21) once its reply has been drawn.
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Escenario.esperar(() -> muestra(main, CONSEJO_3));
		assertEquals(21, ActividadMain.locacionActual);
	}

	@Test
	public void avisoEnFrioDelBlogAbreLaEntradaYCancelarMuestraNoticias() {
		// enFrio does not reset the screen code, so this test sets the fresh-process value itself.
		ActividadMain.locacionActual = 100000;
		ActividadMain blog = enFrio("blog42km", "7010").get();
		// The dialog appears in a new activity too; accepting opens blog entry 7010 as the detail
		// screen, code 25.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Escenario.esperar(() -> muestra(blog, "Del sofá a los 10 km"));
		assertEquals(25, ActividadMain.locacionActual);

		// The process kept the blog's screen code; Cancelar still shows the news, and a rotation
		// after it does not ask again.
		ActivityController<ActividadMain> control = enFrio("noticias", "5020");
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelar shows the news (code 0), even though the code left from the blog was 25.
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Escenario.esperar(() -> muestra(control.get(), "NOTICIAS"));
		assertEquals(0, ActividadMain.locacionActual);
		ActividadMain girada = control.recreate().get();
		Escenario.esperar(() -> muestra(girada, "NOTICIAS"));
		// The latest dialog being the same object proves the recreated activity asked nothing.
		assertSame(dialogo, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void listaYDetalleVuelvenIgualTrasRecrearLaActividad() {
		ActivityController<ActividadMain> control = Escenario.iniciarApp();
		ActividadMain main = control.get();
		abrirMenu(main);
		tocar(menu(main), 10);
		tocar(menu(main), 2);
		Escenario.esperar(() -> !consejos(main).isEmpty());
		// The tip ids are taken in row order, so the recreated list must match in content and in
		// order.
		List<String> lista = ids(main);
		ActividadMain otra = control.recreate().get();
		ShadowLooper.idleMainLooper();
		assertEquals(2, ActividadMain.locacionActual);
		assertEquals(lista, ids(otra));

		consejos(otra).get(2).performClick();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(muestra(otra, CONSEJO_3));
		// Texts of the whole detail are kept so the third activity can be compared with them.
		List<String> detalle = Escenario.textos(otra.linearLayoutContenedor);
		ActividadMain tercera = control.recreate().get();
		ShadowLooper.idleMainLooper();
		assertEquals(21, ActividadMain.locacionActual);
		assertEquals(detalle, Escenario.textos(tercera.linearLayoutContenedor));
		// The recreated detail still shows the back arrow.
		assertEquals(View.VISIBLE, tercera.findViewById(R.id.imageViewBottonRegresar).getVisibility());
	}

	@Test
	public void trasMorirElProcesoEnUnDetalleRegresarMuestraSuLista() {
		ActivityController<ActividadMain> control = Escenario.iniciarApp();
		Escenario.tocarMenu(control.get(), 5);
		Escenario.esperar(() -> muestra(control.get(), "Mi primer medio maratón"));
		// Child 0 is the heading, so child 1 is the first blog row; the two seconds cover the
		// press effect.
		control.get().linearLayoutContenedor.getChildAt(1).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(25, ActividadMain.locacionActual);
		ActividadMain blog = otroProceso(control);
		// Back after process death rebuilds the blog list (code 5), although listArticle was null.
		blog.onBackPressed();
		assertEquals(5, ActividadMain.locacionActual);
		assertTrue(muestra(blog, "Mi primer medio maratón"));

		ActivityController<ActividadMain> carreras = Robolectric.buildActivity(ActividadMain.class, blog.getIntent()).setup();
		Escenario.tocarMenu(carreras.get(), 1);
		Escenario.esperar(() -> muestra(carreras.get(), "Medio Maratón de Guadalajara"));
		// Child 2 opens a race detail. The code is already 23 without running the looper.
		carreras.get().linearLayoutContenedor.getChildAt(2).performClick();
		assertEquals(23, ActividadMain.locacionActual);
		ActividadMain detalle = otroProceso(carreras);
		// Back from the race detail rebuilds the race list (code 1).
		detalle.onBackPressed();
		assertEquals(1, ActividadMain.locacionActual);
		assertTrue(muestra(detalle, "Medio Maratón de Guadalajara"));
	}

	/** The activity saved, its process killed (the static lists gone), and started again. */
	private static ActividadMain otroProceso(ActivityController<ActividadMain> control) {
		// The state is saved into the bundle before the activity is destroyed, and setup(estado)
		// hands that bundle to the new activity.
		Bundle estado = new Bundle();
		control.saveInstanceState(estado).pause().stop().destroy();
		// A new process would start with these statics unset and the code at 100000.
		ActividadMain.listArticle = null;
		ActividadMain.listRaces = null;
		ActividadMain.locacionActual = 100000;
		ActividadMain otra = Robolectric.buildActivity(ActividadMain.class, control.get().getIntent()).setup(estado).get();
		// This runs the work the new activity posted while restoring itself.
		ShadowLooper.idleMainLooper();
		return otra;
	}

	private static void abrirMenu(ActividadMain main) {
		main.findViewById(R.id.imageViewBottonMenu).performClick();
	}

	private static ListView menu(ActividadMain main) {
		return (ListView) main.findViewById(R.id.left_drawer);
	}

	private static boolean abierto(ActividadMain main) {
		return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.START)
				== DrawerLayout.LOCK_MODE_LOCKED_OPEN;
	}

	/** A drawer row's view id is its screen code. */
	private static int posicion(ListView menu, int codigo) {
		// Each call builds a fresh row view with the adapter to read its id; -1 means no row has
		// that code.
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (menu.getAdapter().getView(i, null, menu).getId() == codigo)
				return i;
		return -1;
	}

	private static void tocar(ListView menu, int codigo) {
		int i = posicion(menu, codigo);
		// The item is clicked with a new row view at that position, and its id argument is 0.
		menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, 0);
	}

	private static int color(ListView menu, int codigo) {
		// The row's background must be a ColorDrawable, or this cast fails.
		return ((ColorDrawable) menu.getAdapter().getView(posicion(menu, codigo), null, menu).getBackground()).getColor();
	}

	private static List<View> consejos(ActividadMain main) {
		List<View> filas = new ArrayList<>();
		// Tip rows are the children whose tag is a Recomendations; the heading and the other
		// children are skipped.
		for (int i = 0; i < main.linearLayoutContenedor.getChildCount(); i++)
			if (main.linearLayoutContenedor.getChildAt(i).getTag() instanceof Recomendations)
				filas.add(main.linearLayoutContenedor.getChildAt(i));
		return filas;
	}

	private static List<String> ids(ActividadMain main) {
		List<String> ids = new ArrayList<>();
		consejos(main).forEach(v -> ids.add(((Recomendations) v.getTag()).getId()));
		return ids;
	}

	private static boolean muestra(ActividadMain main, String inicio) {
		// True when any visible text under the container starts with the given prefix.
		return Escenario.textos(main.linearLayoutContenedor).stream().anyMatch(t -> t.startsWith(inicio));
	}

	private static Intent siguiente(Activity desde, Class<?> clase) {
		// The recorded intent is consumed, and its class is checked before the intent is returned.
		Intent i = shadowOf(desde).getNextStartedActivity();
		assertEquals(clase.getName(), i.getComponent().getClassName());
		return i;
	}

	private static ActivityController<ActivitySettings> abrirAjustes() {
		ActividadMain main = Escenario.iniciarApp().get();
		main.findViewById(R.id.imageViewBottonSettings).performClick();
		return Robolectric.buildActivity(ActivitySettings.class, siguiente(main, ActivitySettings.class)).setup();
	}

	/** A tap on a settings row; the screen it starts. */
	private static <T extends Activity> ActivityController<T> abrir(Activity padre, int fila, Class<T> clase) {
		ListView lista = (ListView) padre.findViewById(R.id.listViewSettings);
		// fila is the row's position in the settings list.
		lista.performItemClick(lista.getAdapter().getView(fila, null, lista), fila, 0);
		return Robolectric.buildActivity(clase, siguiente(padre, clase)).setup();
	}

	/** Aceptar, confirm: the server gets exactly these keys; they are stored. */
	private static void guardar(Activity pantalla, int boton, String... claves) {
		// The server's subscriptions from earlier saves are counted, so skip(antes) leaves only
		// what this save sent.
		int antes = Escenario.servidor().getSuscripciones().size();
		pantalla.findViewById(boton).performClick();
		AlertDialog confirma = ShadowAlertDialog.getLatestAlertDialog();
		// Aceptar must first show the messageconfirm dialog, and the screen finishes only after
		// the positive button.
		assertEquals(pantalla.getString(R.string.messageconfirm), shadowOf(confirma).getMessage().toString());
		confirma.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Escenario.esperar(pantalla::isFinishing);
		assertEquals(pantalla.getString(R.string.guardado), ShadowToast.getTextOfLatestToast());
		Set<String> esperadas = new TreeSet<>(Arrays.asList(claves));
		assertTrue(Escenario.servidor().getSuscripciones().stream().skip(antes)
				.anyMatch(m -> claves(m.get("subscriptions")).equals(esperadas)));
		assertEquals(esperadas, claves(new SqliteHelper().getSubscribStrigCurrent()));
	}

	private static Set<String> claves(String suscripcion) {
		// For example, "CONSEJOS|FRASES" and "FRASES|CONSEJOS|" both give {CONSEJOS, FRASES},
		// because the empty piece is removed. A null string becomes {"null"}.
		Set<String> claves = new TreeSet<>(Arrays.asList(String.valueOf(suscripcion).split("\\|")));
		claves.remove("");
		return claves;
	}

	/** Back from a saved screen: the parent shows the banner for 3 s. */
	private static void verAviso(Activity hija, ActivityController<? extends Activity> padre, Class<?> clase) {
		// The parent gets the intent the child started as a new intent, which makes it show the
		// banner.
		padre.newIntent(siguiente(hija, clase));
		View aviso = padre.get().findViewById(R.id.linearLayoutSettingsBot);
		assertEquals(View.VISIBLE, aviso.getVisibility());
		// The banner is still visible at 2.9 s and gone by 3.1 s, so it lasts about three seconds.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, aviso.getVisibility());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, aviso.getVisibility());
	}

	/** A cloud message as the stand-in delivers it; returns the notification's intent. */
	private static Intent recibir(String id, String bundle, String bundleId) {
		Context app = RuntimeEnvironment.getApplication();
		// This explicit broadcast reaches GcmBroadcastReceiver with the same extras a cloud
		// message carries.
		app.sendBroadcast(new Intent(app, GcmBroadcastReceiver.class).putExtra("id", id).putExtra("title", "Título " + id)
				.putExtra("message", "Mensaje " + id).putExtra("bundle", bundle).putExtra("bundle_id", bundleId));
		ShadowLooper.idleMainLooper();
		// Only a numeric id is looked up, since it is used as the notification id; x gives null.
		Notification n = id.matches("\\d+") ? avisos().getNotification(Integer.parseInt(id)) : null;
		return n == null ? null : shadowOf(n.contentIntent).getSavedIntent();
	}

	private static ShadowNotificationManager avisos() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** A notification tap while no activity of the app is running. */
	private static ActivityController<ActividadMain> enFrio(String bundle, String bundleId) {
		Escenario.servidor();
		// Only the article list is cleared. The screen code stays as the last test left it, as it
		// would in a process that is still alive.
		ActividadMain.listArticle = null;
		Intent push = new Intent(RuntimeEnvironment.getApplication(), ActividadMain.class).putExtra("push", true)
				.putExtra("title", "T").putExtra("message", "M").putExtra("bundle", bundle).putExtra("bundle_id", bundleId);
		return Robolectric.buildActivity(ActividadMain.class, push).setup();
	}
}
