/*
 * Robolectric tests that start the app and check what it shows and sends: the home screen lists
 * exactly the first twenty titles of the eur01 channel in the stub server's data file, and on
 * start-up the device's token appears in the server's device, push and subscription records.
 */
package com.soldania.eurunners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.gcm.RegistroGoogleCloudMessage;
import com.soldania.eurunners.stub.ServidorStub;

@RunWith(RobolectricTestRunner.class)
public class ServidorRegistroTest {

	@Test
	public void laPortadaMuestraLaPrimeraPaginaDeNoticiasDelServidor() throws Exception {
		JsonArray noticias;
		try (Reader lector = Files.newBufferedReader(ServidorStub.DATOS_POR_DEFECTO, StandardCharsets.UTF_8)) {
			// The expected titles come from the stub's default data file, so the test follows that
			// file rather than fixed strings.
			noticias = new JsonParser().parse(lector).getAsJsonObject()
					.getAsJsonObject("articulos").getAsJsonArray("eur01");
		}
		ActividadMain main = Escenario.iniciarApp().get();
		final LinearLayout contenedor = (LinearLayout) main.findViewById(R.id.ContenedorPrincipal);
		final String primera = noticias.get(0).getAsJsonObject().get("title").getAsString();
		Escenario.esperar(() -> Escenario.textos(contenedor).contains(primera));

		List<String> textos = Escenario.textos(contenedor);
		// Indexes 0 to 19 must all be shown and index 20 must not, so the eur01 list needs at
		// least 21 articles, or get(20) throws.
		for (int i = 0; i < 20; i++) {
			assertTrue(textos.contains(noticias.get(i).getAsJsonObject().get("title").getAsString()));
		}
		assertFalse(textos.contains(noticias.get(20).getAsJsonObject().get("title").getAsString()));
	}

	@Test
	public void alIniciarElDispositivoSeRegistraYSeSuscribeConSuToken() {
		final ActividadMain main = Escenario.iniciarApp().get();
		final ServidorStub servidor = Escenario.servidor();
		final RegistroGoogleCloudMessage gcm = new RegistroGoogleCloudMessage(main);
		// The token is read again on each check, so the wait ends only once a token exists and the
		// subscribe and push calls that carry it have been recorded.
		Escenario.esperar(() -> !gcm.getRegistrationId(main).isEmpty()
				&& !conToken(servidor.getSuscripciones(), "uuid", gcm.getRegistrationId(main)).isEmpty()
				&& !conToken(servidor.getRegistrosPush(), "deviceUuid", gcm.getRegistrationId(main)).isEmpty());
		String token = gcm.getRegistrationId(main);

		List<Map<String, String>> registros = conToken(servidor.getRegistros(), "uuid", token);
		// The server keeps every POST, so a second register call with this uuid would make two
		// records and fail here.
		assertEquals(1, registros.size());
		assertEquals("android", registros.get(0).get("type"));
		assertEquals("1.0", registros.get(0).get("version"));
		assertEquals("android", conToken(servidor.getRegistrosPush(), "deviceUuid", token).get(0).get("deviceType"));
		// Every subscription starts off, so the first one carries no keys.
		assertEquals("", conToken(servidor.getSuscripciones(), "uuid", token).get(0).get("subscriptions"));
	}

	/**
	 * Keeps the records whose value under clave equals token, in their order; a record without
	 * that key never matches.
	 */
	private static List<Map<String, String>> conToken(List<Map<String, String>> lista, String clave, String token) {
		return lista.stream().filter(m -> token.equals(m.get(clave))).collect(Collectors.toList());
	}
}
