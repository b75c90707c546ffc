/*
 * Stand-in for the REST servers the app calls (races, tips, quotes, clubs, routes, results and
 * plans; news and 42 KM blog search; device registration and subscriptions; push registration),
 * built on the JDK's com.sun.net.httpserver. It serves every endpoint from a JSON data file,
 * doing the paging and filtering itself, records the registrations it receives and serves the
 * image files named in its data. It listens on 127.0.0.1 only.
 *
 * Run: java com.soldania.eurunners.stub.ServidorStub [port [data.json]]
 * then start the app with -Deurunners.server=http://127.0.0.1:<port>
 */
package com.soldania.eurunners.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServidorStub {

	/** Image URLs in the data file start with this host; replies carry the server's own URL. */
	public static final String MARCADOR = "{servidor}";

	public static final Path DATOS_POR_DEFECTO = Paths.get("stubs", "server", "data.json");

	private static final Pattern BUSQUEDA = Pattern.compile("^/_alias/custom-search-eu/(\\d+)-(\\d+)/?$");

	private final HttpServer servidor;
	private final ExecutorService hilos;
	private final JsonObject datos;
	private final Path imagenes;
	private final String url;
	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private final List<Map<String, String>> registros = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final List<Map<String, String>> suscripciones = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final List<Map<String, String>> registrosPush = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private ServidorStub(int puerto, Path archivo) throws IOException {
		try (Reader lector = Files.newBufferedReader(archivo, StandardCharsets.UTF_8)) {
			datos = new Gson().fromJson(lector, JsonObject.class);
		}
		Path carpeta = archivo.toAbsolutePath().getParent();
		imagenes = carpeta.resolve("img");
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		hilos = Executors.newCachedThreadPool();
		servidor.setExecutor(hilos);
		servidor.createContext("/", this::atender);
		servidor.start();
		url = "http://127.0.0.1:" + servidor.getAddress().getPort();
	}

	public static ServidorStub iniciar(int puerto, Path datos) throws IOException {
		return new ServidorStub(puerto, datos);
	}

	public static ServidorStub iniciar(int puerto) throws IOException {
		return new ServidorStub(puerto, DATOS_POR_DEFECTO);
	}

	public int getPuerto() {
		return servidor.getAddress().getPort();
	}

	/** "http://127.0.0.1:<port>", the value for the eurunners.server property. */
	public String getUrl() {
		return url;
	}

	public void detener() {
		servidor.stop(0);
		hilos.shutdownNow();
	}

	/** POST /api/1/devices/register: uuid, type, version. */
	public List<Map<String, String>> getRegistros() {
		synchronized (registros) {
			return new ArrayList<Map<String, String>>(registros);
		}
	}

	/** POST /api/1/devices/subscribe: uuid, subscriptions. */
	public List<Map<String, String>> getSuscripciones() {
		synchronized (suscripciones) {
			return new ArrayList<Map<String, String>>(suscripciones);
		}
	}

	/** POST /api/register: deviceType, deviceUuid. */
	public List<Map<String, String>> getRegistrosPush() {
		synchronized (registrosPush) {
			return new ArrayList<Map<String, String>>(registrosPush);
		}
	}

	public static void main(String[] args) throws IOException {
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		Path archivo = args.length > 1 ? Paths.get(args[1]) : DATOS_POR_DEFECTO;
		ServidorStub s = iniciar(puerto, archivo);
		System.out.println("Servidor en " + s.getUrl() + " (puerto " + s.getPuerto() + ")");
		System.out.println("-Deurunners.server=" + s.getUrl());
	}

	private void atender(HttpExchange ex) throws IOException {
		try {
			String metodo = ex.getRequestMethod();
			String ruta = ex.getRequestURI().getPath();
			Map<String, String> q = parametros(ex.getRequestURI().getRawQuery());
			Matcher m = BUSQUEDA.matcher(ruta);
			if (metodo.equals("POST") && m.matches()) {
				articulos(ex, q, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
			} else if (metodo.equals("GET") && ruta.startsWith("/img/")) {
				imagen(ex, ruta.substring("/img/".length()));
			} else {
				switch (metodo + " " + ruta) {
				case "GET /api/1/races/listing":
					listaPaginada(ex, q, "races", filtroCategoria(lista("carreras"), q.get("category")));
					break;
				case "GET /api/1/races/results":
					listaPaginada(ex, q, "races", filtroCategoria(lista("resultados"), q.get("category")));
					break;
				case "POST /api/1/recommendations/listing":
					listaPaginada(ex, q, "recommendations", lista("consejos"));
					break;
				case "POST /api/1/quotes/listing":
					listaPaginada(ex, q, "quotes", lista("frases"));
					break;
				case "GET /api/1/regions/listing":
					responder(ex, 200, conData("results", lista("regiones")));
					break;
				case "GET /api/1/runnerclubs/listing":
					responder(ex, 200, conData("runnerClubs", clubes(q.get("state_id"))));
					break;
				case "GET /api/1/training_routes/listing":
					responder(ex, 200, conData("results", rutas()));
					break;
				case "GET /api/1/training_routes/route_points":
					puntosRuta(ex, q.get("id"));
					break;
				case "GET /api/1/training_plans/listing":
					responder(ex, 200, conData("results", lista("planes")));
					break;
				case "POST /api/1/devices/register":
					registrar(ex, registros, "devices/register", q, "uuid", "type", "version");
					break;
				case "POST /api/1/devices/subscribe":
					registrar(ex, suscripciones, "devices/subscribe", q, "uuid", "subscriptions");
					break;
				case "POST /api/register":
					registrar(ex, registrosPush, "register", parametros(cuerpo(ex)), "deviceType", "deviceUuid");
					break;
				default:
					responder(ex, 404, meta(404));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			responder(ex, 500, meta(500));
		} finally {
			ex.close();
		}
	}

	/* ---- endpoints ---- */

	/** ch chooses the channel's article list; arttype ("ART;AVA", "BLOG") keeps those types. */
	private void articulos(HttpExchange ex, Map<String, String> q, int pagina, int tamano) throws IOException {
		JsonObject canales = datos.getAsJsonObject("articulos");
		String ch = q.get("ch");
		JsonArray todos = ch != null && canales.has(ch) ? canales.getAsJsonArray(ch) : new JsonArray();
		String tipos = q.get("arttype");
		JsonArray elegidos = new JsonArray();
		for (JsonElement e : todos) {
			JsonElement tipo = e.getAsJsonObject().get("arttype");
			if (tipos == null || tipo == null || contiene(tipos.split(";"), tipo.getAsString())) {
				elegidos.add(e);
			}
		}
		JsonObject r = new JsonObject();
		r.add("listarticle", pagina(elegidos, pagina, tamano));
		responder(ex, 200, r);
	}

	private void listaPaginada(HttpExchange ex, Map<String, String> q, String campo, JsonArray todos) throws IOException {
		int pagina = entero(q.get("page"), 1);
		int tamano = entero(q.get("pageSize"), 20);
		responder(ex, 200, conData(campo, pagina(todos, pagina, tamano)));
	}

	/** Clubs whose state.id equals state_id; all clubs when it is missing. */
	private JsonArray clubes(String estado) {
		JsonArray r = new JsonArray();
		for (JsonElement e : lista("clubes")) {
			JsonObject state = e.getAsJsonObject().getAsJsonObject("state");
			if (estado == null || (state != null && state.get("id").getAsString().equals(estado.trim()))) {
				r.add(e);
			}
		}
		return r;
	}

	/** Routes without their points, which only route_points serves. */
	private JsonArray rutas() {
		JsonArray r = new JsonArray();
		for (JsonElement e : lista("rutas")) {
			JsonObject copia = new JsonObject();
			for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
				if (!c.getKey().equals("map_points")) {
					copia.add(c.getKey(), c.getValue());
				}
			}
			r.add(copia);
		}
		return r;
	}

	/** The route's points, centred on the middle of their bounds; 404 for an unknown route. */
	private void puntosRuta(HttpExchange ex, String id) throws IOException {
		for (JsonElement e : lista("rutas")) {
			JsonObject ruta = e.getAsJsonObject();
			if (id != null && ruta.get("id").getAsString().equals(id.trim())) {
				JsonArray puntos = ruta.getAsJsonArray("map_points");
				double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
				double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
				for (JsonElement p : puntos) {
					double lat = p.getAsJsonObject().get("lat").getAsDouble();
					double lng = p.getAsJsonObject().get("lng").getAsDouble();
					minLat = Math.min(minLat, lat);
					maxLat = Math.max(maxLat, lat);
					minLng = Math.min(minLng, lng);
					maxLng = Math.max(maxLng, lng);
				}
				JsonObject centro = new JsonObject();
				centro.addProperty("lat", String.format(Locale.ROOT, "%.6f", (minLat + maxLat) / 2));
				centro.addProperty("lng", String.format(Locale.ROOT, "%.6f", (minLng + maxLng) / 2));
				JsonObject data = new JsonObject();
				data.add("map_center", centro);
				data.add("map_points", puntos);
				JsonObject r = new JsonObject();
				r.add("data", data);
				responder(ex, 200, r);
				return;
			}
		}
		responder(ex, 404, meta(404));
	}

	private void registrar(HttpExchange ex, List<Map<String, String>> destino, String nombre, Map<String, String> q, String... claves) throws IOException {
		Map<String, String> registro = new LinkedHashMap<String, String>();
		for (String clave : claves) {
			registro.put(clave, q.get(clave));
		}
		destino.add(registro);
		System.out.println("[servidor] " + nombre + " " + registro);
		responder(ex, 200, meta(200));
	}

	private void imagen(HttpExchange ex, String nombre) throws IOException {
		Path archivo = imagenes.resolve(nombre);
		if (!Files.isRegularFile(archivo)) {
			responder(ex, 404, meta(404));
			return;
		}
		byte[] bytes = Files.readAllBytes(archivo);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	/* ---- helpers ---- */

	private JsonArray lista(String nombre) {
		return datos.has(nombre) ? datos.getAsJsonArray(nombre) : new JsonArray();
	}

	/** Races of the category (Nacional, Internacional); all of them when it is missing. */
	private static JsonArray filtroCategoria(JsonArray todos, String categoria) {
		JsonArray r = new JsonArray();
		for (JsonElement e : todos) {
			if (categoria == null || e.getAsJsonObject().get("category").getAsString().equalsIgnoreCase(categoria.trim())) {
				r.add(e);
			}
		}
		return r;
	}

	/** Page numbers count from 1; past the last page the list is empty. */
	private static JsonArray pagina(JsonArray todos, int pagina, int tamano) {
		JsonArray r = new JsonArray();
		if (pagina < 1 || tamano < 1) {
			return r;
		}
		long desde = (long) (pagina - 1) * tamano;
		for (long i = desde; i < todos.size() && i < desde + tamano; i++) {
			r.add(todos.get((int) i));
		}
		return r;
	}

	private static JsonObject conData(String campo, JsonArray lista) {
		JsonObject data = new JsonObject();
		data.add(campo, lista);
		JsonObject r = new JsonObject();
		r.add("data", data);
		return r;
	}

	private static JsonObject meta(int codigo) {
		JsonObject meta = new JsonObject();
		meta.add("code", new JsonPrimitive(codigo));
		JsonObject r = new JsonObject();
		r.add("meta", meta);
		return r;
	}

	private void responder(HttpExchange ex, int codigo, JsonObject cuerpo) throws IOException {
		byte[] bytes = gson.toJson(cuerpo).replace(MARCADOR, url).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(codigo, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static String cuerpo(HttpExchange ex) throws IOException {
		try (InputStream is = ex.getRequestBody()) {
			return new String(is.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Decodes "a=1&b=2" (query strings and form bodies). */
	private static Map<String, String> parametros(String texto) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		if (texto == null || texto.isEmpty()) {
			return r;
		}
		for (String par : texto.split("&")) {
			int i = par.indexOf('=');
			String clave = i < 0 ? par : par.substring(0, i);
			String valor = i < 0 ? "" : par.substring(i + 1);
			r.put(URLDecoder.decode(clave, StandardCharsets.UTF_8), URLDecoder.decode(valor, StandardCharsets.UTF_8));
		}
		return r;
	}

	private static int entero(String valor, int porDefecto) {
		return valor == null ? porDefecto : Integer.parseInt(valor.trim());
	}

	private static boolean contiene(String[] valores, String valor) {
		for (String v : valores) {
			if (v.trim().equals(valor)) {
				return true;
			}
		}
		return false;
	}
}
