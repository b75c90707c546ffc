package com.soldania.eurunners;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.actividad.ActividadSplash;
import com.soldania.eurunners.stub.ServidorStub;

/**
 * Test support: one stand-in server for the whole test JVM (the app reads its address from the
 * eurunners.server property once), the app started as the launcher starts it, and a wait that
 * runs the main looper while the REST replies arrive.
 */
public final class Escenario {

	private static ServidorStub servidor;

	private Escenario() {
	}

	public static synchronized ServidorStub servidor() {
		if (servidor == null) {
			try {
				servidor = ServidorStub.iniciar(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("eurunners.server", servidor.getUrl());
		}
		return servidor;
	}

	/** The launcher's intent reaches the splash, whose timer hands over to ActividadMain. */
	public static ActivityController<ActividadMain> iniciarApp() {
		servidor();
		// The app's static screen code outlives an activity; a new process starts it at 100000.
		ActividadMain.locacionActual = 100000;
		ActividadMain.lock = false;
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActividadSplash splash = Robolectric.buildActivity(ActividadSplash.class, lanzador).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent siguiente = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
		if (siguiente == null || !siguiente.getComponent().getClassName().equals(ActividadMain.class.getName())) {
			throw new AssertionError("la portada no abrió ActividadMain: " + siguiente);
		}
		return Robolectric.buildActivity(ActividadMain.class, siguiente).setup();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void esperar(BooleanSupplier condicion) {
		long fin = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condicion.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > fin) {
				throw new AssertionError("la condición no se cumplió a tiempo");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Opens the menu if it is closed and taps the row whose view id is the screen code. */
	public static void tocarMenu(ActividadMain main, int codigo) {
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		if (drawer.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
			main.findViewById(R.id.imageViewBottonMenu).performClick();
		}
		ListView menu = (ListView) main.findViewById(R.id.left_drawer);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View fila = menu.getAdapter().getView(i, null, menu);
			if (fila.getId() == codigo) {
				menu.performItemClick(fila, i, 0);
				return;
			}
		}
		throw new AssertionError("no hay fila " + codigo + " en el menú");
	}

	/**
	 * Scrolls the main list to its end and tells the tree's OnScrollChangedListeners, as the next
	 * frame does on a phone (Robolectric's default graphics draws no frames).
	 */
	public static void bajarAlFinal(ActividadMain main) {
		final ScrollView scroll = (ScrollView) main.findViewById(R.id.scrollView1);
		esperar(() -> scroll.getChildAt(0).getBottom() > scroll.getHeight());
		scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
		ReflectionHelpers.callInstanceMethod(ViewTreeObserver.class, scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
	}

	/** Every text shown under the view, in order. */
	public static List<String> textos(View vista) {
		List<String> textos = new ArrayList<String>();
		juntarTextos(vista, textos);
		return textos;
	}

	private static void juntarTextos(View vista, List<String> textos) {
		if (vista.getVisibility() != View.VISIBLE) {
			return;
		}
		if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
			textos.add(((TextView) vista).getText().toString());
		}
		if (vista instanceof ViewGroup) {
			ViewGroup grupo = (ViewGroup) vista;
			for (int i = 0; i < grupo.getChildCount(); i++) {
				juntarTextos(grupo.getChildAt(i), textos);
			}
		}
	}
}
