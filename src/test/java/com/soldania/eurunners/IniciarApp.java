package com.soldania.eurunners;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldania.eurunners.modelo.actividad.ActividadMain;

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches
 * the app as Android's launcher would, prints what the main screen shows and, with Robolectric's
 * native graphics (-Drobolectric.graphicsMode=NATIVE, which its native runtime has for x86-64
 * Linux, not for Arm Linux), saves a screenshot of it as target/pantalla-principal.png.
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

	@Test
	public void iniciar() throws Exception {
		System.out.println("Servidor: " + Escenario.servidor().getUrl());
		ActividadMain main = Escenario.iniciarApp().get();
		final LinearLayout contenedor = (LinearLayout) main.findViewById(R.id.ContenedorPrincipal);
		Escenario.esperar(() -> contenedor.getChildCount() > 2);
		final ImageView foto = (ImageView) contenedor.getChildAt(1).findViewById(R.id.thumbNoticia);
		Escenario.esperar(() -> foto.getDrawable() != null);
		View raiz = main.getWindow().getDecorView();
		System.out.println("Pantalla principal:");
		for (String texto : Escenario.textos(raiz)) {
			System.out.println("  " + texto);
		}
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
			System.out.println("Sin captura: hace falta -Drobolectric.graphicsMode=NATIVE");
			return;
		}
		Bitmap imagen = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
		raiz.draw(new Canvas(imagen));
		File archivo = new File("target/pantalla-principal.png");
		try (FileOutputStream salida = new FileOutputStream(archivo)) {
			imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		System.out.println("Captura: " + archivo.getAbsolutePath());
	}
}
