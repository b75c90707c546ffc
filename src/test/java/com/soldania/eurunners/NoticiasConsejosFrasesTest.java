/*
 * Walks each content screen through the drawer: news, which is the start screen; the 42 KM blog
 * (code 5); tips (code 2, reached after row 10 expands the menu); and quotes (code 3). For each
 * one it checks the first page, the image download, the next page loaded by scrolling to the end,
 * the detail with its screen code, the share sheet text and the return to the same list. The last
 * test checks that a tip reply arriving after the user moved to quotes adds no rows there.
 */
package com.soldania.eurunners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldania.eurunners.modelo.actividad.ActividadMain;

/** News, the 42 KM blog, tips and quotes through the drawer. */
@RunWith(RobolectricTestRunner.class)
public class NoticiasConsejosFrasesTest {

	private static final String TITULO_NOTICIA = "Récord de participación en el Medio Maratón de la capital";
	private static final String TITULO_BLOG = "Mi primer medio maratón: lo que nadie me dijo";
	private static final String CONSEJO = "Bebe agua a lo largo del día, no solo antes de correr. Una orina clara es buena señal de hidratación.";
	private static final String FRASE = "Si quieres correr, corre una milla. Si quieres experimentar una vida diferente, corre un maratón.";

	@Test
	public void noticiasListaPaginaDetalleCompartirYRegreso() {
		ActividadMain main = iniciar();
		LinearLayout lista = contenedor(main);
		View fila = lista.getChildAt(1);
		assertTrue(Escenario.textos(fila).containsAll(List.of("17 de diciembre de 2026", TITULO_NOTICIA)));
		assertTrue(html(fila, R.id.webViewNoticia).contains("Más de 28 mil corredores tomaron la salida"));
		assertEquals(View.VISIBLE, fila.findViewById(R.id.thumbNoticia).getVisibility());
		esperarImagen(fila.findViewById(R.id.thumbNoticia));
		// The second news row has no thumbNoticia view at all, unlike the first.
		assertNull(lista.getChildAt(2).findViewById(R.id.thumbNoticia));

		Escenario.bajarAlFinal(main);
		// Scrolling to the end loads another page: the count goes from 21 to 26 children.
		Escenario.esperar(() -> lista.getChildCount() == 26);

		tocar(lista.getChildAt(1));
		assertEquals(24, ActividadMain.locacionActual);
		// The detail replaces the list in the same container, so the texts of the whole container
		// are exactly the detail's.
		assertEquals(List.of("NOTICIAS", "Running", "17 de diciembre de 2026", "Mariana López", TITULO_NOTICIA, "Compartir"),
				Escenario.textos(lista));
		assertTrue(html(lista, R.id.webViewDetalleNoticia).contains("<p>Los organizadores pidieron"));
		esperarImagen(lista.findViewById(R.id.imageViewNoticiaDetalle));

		lista.findViewById(R.id.linearLayoutShare).performClick();
		assertEquals("Te comparto esta noticia: " + TITULO_NOTICIA
				+ " http://www.diario.example/deportes/2026/12/17/record-de-participacion-en-el.html", compartido(main));

		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(0, ActividadMain.locacionActual);
		// Back restores all 26 children, not only the first page.
		assertEquals(26, lista.getChildCount());
		assertTrue(Escenario.textos(lista.getChildAt(1)).contains(TITULO_NOTICIA));
	}

	@Test
	public void blog42kmListaPaginaCompartirDetalleYRegreso() {
		ActividadMain main = iniciar();
		LinearLayout lista = contenedor(main);
		Escenario.tocarMenu(main, 5);
		// The blog's first page is 21 children, and its code is 5 once the reply is drawn.
		Escenario.esperar(() -> lista.getChildCount() == 21 && ActividadMain.locacionActual == 5);
		assertEquals(List.of("42 KM"), Escenario.textos(lista.getChildAt(0)));
		View fila = lista.getChildAt(1);
		assertTrue(Escenario.textos(fila).containsAll(List.of("16 de diciembre de 2026", "Daniela Castro", TITULO_BLOG)));
		assertTrue(html(fila, R.id.webViewNoticia).contains("Llevo varios años corriendo"));
		esperarImagen(fila.findViewById(R.id.thumbNoticia));

		fila.findViewById(R.id.imagenCompartir).performClick();
		assertEquals("Te comparto este artículo de 42 KM: " + TITULO_BLOG
				+ " http://www.diario.example/blogs/42km/2026/12/mi-primer-medio-maraton-lo-que-nadie-me-dijo.html",
				compartido(main));

		Escenario.bajarAlFinal(main);
		// Here the second page adds two children: 21 becomes 23.
		Escenario.esperar(() -> lista.getChildCount() == 23);

		tocar(lista.getChildAt(1));
		assertEquals(25, ActividadMain.locacionActual);
		// "42 KM" appears twice: once in the container's heading and once in the detail.
		assertEquals(List.of("42 KM", "42 KM", "16 de diciembre de 2026", "Daniela Castro", TITULO_BLOG, "Compartir"),
				Escenario.textos(lista));
		assertTrue(html(lista, R.id.webViewDetalleNoticia).contains("No hay atajos"));
		esperarImagen(lista.findViewById(R.id.imageViewNoticiaDetalle));

		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(5, ActividadMain.locacionActual);
		assertEquals(23, lista.getChildCount());
	}

	@Test
	public void consejosListaConMiniaturasPaginaDetalleCompartirYRegreso() {
		ActividadMain main = iniciar();
		LinearLayout lista = contenedor(main);
		// Row 10 only expands the drawer so that row 2 (tips) can be tapped.
		Escenario.tocarMenu(main, 10);
		Escenario.tocarMenu(main, 2);
		Escenario.esperar(() -> lista.getChildCount() == 21 && ActividadMain.locacionActual == 2);
		assertEquals(List.of("CONSEJOS"), Escenario.textos(lista.getChildAt(0)));
		ImageView miniatura = (ImageView) lista.getChildAt(1).findViewById(R.id.thumbConsejo);
		Escenario.esperar(() -> miniatura.getDrawable() != null);
		assertTrue(html(lista.getChildAt(1), R.id.webViewConsejo).contains("Bebe agua a lo largo del día, no solo antes de correr."));

		Escenario.bajarAlFinal(main);
		// After the next page there are 25 children, which back must keep.
		Escenario.esperar(() -> lista.getChildCount() == 25);

		tocar(lista.getChildAt(1));
		assertEquals(21, ActividadMain.locacionActual);
		assertTrue(Escenario.textos(lista).containsAll(List.of("CONSEJOS", CONSEJO)));
		ImageView imagen = (ImageView) lista.findViewById(R.id.imageViewDetalleRecomendation);
		Escenario.esperar(() -> imagen.getDrawable() != null);

		lista.findViewById(R.id.linearLayoutShareConsejo).performClick();
		assertEquals("Te comparto este consejo: " + CONSEJO, compartido(main));

		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(2, ActividadMain.locacionActual);
		assertEquals(25, lista.getChildCount());
	}

	@Test
	public void frasesListaPaginaYCompartir() {
		ActividadMain main = iniciar();
		LinearLayout lista = contenedor(main);
		Escenario.tocarMenu(main, 10);
		Escenario.tocarMenu(main, 3);
		Escenario.esperar(() -> lista.getChildCount() == 21 && ActividadMain.locacionActual == 3);
		assertEquals(List.of("FRASES"), Escenario.textos(lista.getChildAt(0)));
		View fila = lista.getChildAt(1);
		assertTrue(Escenario.textos(fila).containsAll(List.of("Emil Zátopek", FRASE)));

		Escenario.bajarAlFinal(main);
		Escenario.esperar(() -> lista.getChildCount() == 25);
		// Child 24 is the last of the 25, which belongs to the second page.
		assertTrue(Escenario.textos(lista.getChildAt(24)).contains("Correr es la terapia más barata que existe."));

		fila.findViewById(R.id.linearLayoutImgCompartir).performClick();
		// A quote is shared as the quoted text, a dash, then the author.
		assertEquals("\"" + FRASE + "\" - Emil Zátopek", compartido(main));
	}

	/** A tip detail whose reply comes after the user went to the quotes draws no tips there. */
	@Test
	public void consejoQueLlegaTardeNoSeDibujaEnFrases() {
		ActividadMain main = iniciar();
		LinearLayout lista = contenedor(main);
		// This asks for tip 3 the way a push would; the user then moves to the quotes before the
		// reply.
		main.processPushIntent(new Intent().putExtra("bundle", "consejos").putExtra("bundle_id", "3"));
		Escenario.tocarMenu(main, 10);
		Escenario.tocarMenu(main, 3);
		// A non-empty recomendations list shows the tip reply has arrived, and 21 children mean
		// only the quotes page is drawn.
		Escenario.esperar(() -> !ActividadMain.recomendations.isEmpty() && Escenario.textos(lista).contains(FRASE));
		assertEquals(21, lista.getChildCount());
	}

	/** A tap, then the time the app's press effect (a CountDownTimer of up to 1.5 s) takes. */
	private static void tocar(View vista) {
		// performClick returns true only when a click listener handled the tap; two seconds cover
		// the 1.5 s timer.
		assertTrue(vista.performClick());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/** Waits until the image view shows a bitmap the app downloaded from the stand-in. */
	private static void esperarImagen(View vista) {
		final ImageView imagen = (ImageView) vista;
		// The wait ends only once the view holds a BitmapDrawable, any other drawable does not
		// count.
		Escenario.esperar(() -> imagen.getDrawable() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, imagen.getVisibility());
		assertNotNull(((BitmapDrawable) imagen.getDrawable()).getBitmap());
	}

	/** The HTML the app last loaded into the WebView with that id. */
	private static String html(View raiz, int id) {
		// The HTML comes from the last loadData call on that WebView.
		return shadowOf((WebView) raiz.findViewById(id)).getLastLoadData().data;
	}

	/** The app as the launcher starts it, once the first news page is on screen. */
	private static ActividadMain iniciar() {
		ActividadMain main = Escenario.iniciarApp().get();
		// 21 children means the heading and the first news page are drawn.
		Escenario.esperar(() -> contenedor(main).getChildCount() == 21);
		return main;
	}

	private static LinearLayout contenedor(ActividadMain main) {
		return (LinearLayout) main.findViewById(R.id.ContenedorPrincipal);
	}

	/** The text of the share sheet the app last opened. */
	private static String compartido(ActividadMain main) {
		// Sharing starts a chooser that wraps an ACTION_SEND text/plain intent; the text comes
		// from that inner intent.
		Intent selector = shadowOf(main).getNextStartedActivity();
		assertNotNull("no se abrió el selector para compartir", selector);
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("text/plain", envio.getType());
		return envio.getStringExtra(Intent.EXTRA_TEXT);
	}
}
