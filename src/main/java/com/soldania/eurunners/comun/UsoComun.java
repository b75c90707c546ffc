/*
 * Static-only holder of integer codes for menu sections, detail screens and list retrieval modes,
 * race category labels and numbers, two view codes, ad slot settings, and a few mutable values
 * shared across the process. The class has no methods, so these values only mean something where
 * other code compares them.
 */
package com.soldania.eurunners.comun;

public class UsoComun {
	// CONSTANTES
	public static final int MENU_NOTICIAS = 0;
	public static final int MENU_CALENDARIO = 1;
	public static final int MENU_CONSEJOS = 2;
	public static final int MENU_FRASES = 3;
	public static final int MENU_DIRECTORIO = 4;
	public static final int MENU_42k = 5;
	public static final int MENU_RESULTADO = 6;
	public static final int MENU_PLANES_ENTRENAMIENTO = 7;
	public static final int MENU_CALENDARIO_ENTRENAMIENTO = 8;
	public static final int MENU_CALENDARIO_ENTRENAMIENTO_ADD = 9;
	public static final int MENU_MOTIVATE = 10;
	public static final int MENU_CALENDARIO_ENTRENAMIENTO_CALENDAR = 11;
	public static final int MENU_PLANES = 12;
	public static final int MENU_STATITICS = 14;
	public static final int MENU_ROUTES = 16;
	public static final int MENU_MOVISTAR = 50;
	public static final int MENU_PRUEBA = 1434343;

	/**
	 * This code shares 40 with DETALLE_MENU_CALENDARIO, and the retrieval codes below reuse 1 to 3
	 * from the menu codes. A value is only meaningful within the group it is checked against.
	 */
	public static final int INICIO_APP = 40;

	public static final int RETRIEVE_LISTA_NUEVA = 1;
	public static final int RETRIEVE_LISTA_ANTIGUA = 2;
	public static final int RETRIEVE_LISTA_RECIENTE = 3;

	public static final int DETALLE_FRASES = 20;
	public static final int DETALLE_CONSEJOS = 21;
	public static final int DETALLE_DIRECTORIO_DE_CLUBES = 22;

	public static final int DETALLE_CARRERAS = 23;
	public static final int DETALLE_NOTICIA = 24;
	public static final int DETALLE_42k = 25;
	public static final int RESULTADO_HOMBRE_MUJER = 26;
	public static final int DETALLE_RESULTADO = 27;
	public static final int DETALLE_PLANES_ENTRENAMIENTO = 28;
	public static final int PLANES_ENTRENAMIENTO = 29;
	public static final int DIRECTORIO_DE_CLUBES = 30;
	public static final int DIRECTORIO_DE_CLUBES_DETALLE_ESTADO = 31;
	public static final int DIRECTORIO_DE_CLUBES_DETALLE = 32;
	public static final int DETALLE_ROUTE = 33;
	public static final int DETALLE_MENU_CALENDARIO = 40;

	public static final String CARRERA_INTER_NACIONAL = "Internacional";
	public static final String CARRERA_NACIONAL = "Nacional";
	public static final int INTERNACIONAL = 2;
	public static final int NACIONAL = 1;

	public static final int viewAd = 0;
	public static final int viewNoAd = 1;

	/**
	 * These two ints are not final, nor are EURUNNERS and VERSION_REVISION below, so any code can
	 * reassign them and they act as global state.
	 */
	public static int inicioApp = 0;
	public static int buscaNuevo = 1;

	public static final int AD_AUTO_REFRESH_INTERVAL = 1000;

	/**
	 * The top and bottom ad slots each pair a domain, a unit string and a numeric id. Both slots
	 * use the same domain and differ only in unit and id.
	 */
	public static final String AD_DOMAIN_TOP = "ox-d.diario.example";
	public static final String AD_UNIT_TOP = "537599234";
	public static final int AD_TOP_ID = 10101;

	public static final String AD_DOMAIN_BOTTOM = "ox-d.diario.example";
	public static final String AD_UNIT_BOTTOM = "537599236";
	public static final int AD_BOTTOM_ID = 10102;

	public static String EURUNNERS = "EURunners";
	public static String VERSION_REVISION = "V_1.0.0";
	public static final String URL_EL_UNIVERSAL = "diario.example";
}
