/*
 * Exercises the training diary and the statistics screens against entries saved straight into the
 * Calendar table before the app starts. anotar writes an entry with fixed hour, place, comment,
 * plan and level, and only its date, distance, calories and duration vary. The diary helpers open
 * the calendar grid, read which dated cells show the dot and tap a day by its tag. The statistics
 * tests switch tabs by view id, pick dates through the date dialog and compare the totals and the
 * bars of the three graphs. Dialogs are confirmed through aceptar, which presses the positive
 * button and then lets queued work run.
 */
package com.soldania.eurunners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ikovac.timepickerwithseconds.view.TimePicker;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.sqlite.Calendar;

/** The training diary and its statistics. */
@RunWith(RobolectricTestRunner.class)
public class DiarioEstadisticasTest {

	/**
	 * Read once when the class loads; every saved entry and every expected day is placed relative
	 * to this date.
	 */
	private static final LocalDate HOY = LocalDate.now();

	private Locale idioma;

	/** Spinners report a selection from layout, with the selected row, as on a phone. */
	@Before
	public void seleccionReal() {
		// The default locale is kept here because semanaVaDeLunesADomingo changes it, and the
		// teardown puts it back.
		idioma = Locale.getDefault();
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void seleccionLegada() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
		Locale.setDefault(idioma);
	}

	@Test
	public void diarioMarcaLosDiasCambiaDeMesYAbreElDia() {
		// Day 10 of this month and day 20 of last month are always valid dates, so each entry
		// lands in a different month's grid.
		LocalDate esteMes = HOY.withDayOfMonth(10), mesPasado = HOY.minusMonths(1).withDayOfMonth(20);
		anotar(esteMes, "5", "300", "0:45:0");
		anotar(mesPasado, "3", "200", "0:30:0");
		ActividadMain main = Escenario.iniciarApp().get();
		LinearLayout lista = contenedor(main);
		GridView grid = abrirDiario(main);
		// Only this month's entry shows the dot; last month's cell is outside the shown grid.
		assertEquals(List.of(esteMes.toString()), marcados(grid));
		lista.findViewById(R.id.previous).performClick();
		// previous and next switch the shown month, and each wait holds until the dot has moved to
		// the other entry's day.
		Escenario.esperar(() -> marcados(grid).equals(List.of(mesPasado.toString())));
		lista.findViewById(R.id.next).performClick();
		Escenario.esperar(() -> marcados(grid).equals(List.of(esteMes.toString())));

		tocarDia(grid, esteMes);
		assertEquals(40, ActividadMain.locacionActual);
		// The duration 0:45:0 is shown as "0h 45m 00s " with a trailing space, and the day's entry
		// disables the add button.
		assertTrue(Escenario.textos(lista).containsAll(List.of("7:00", "Parque", "0h 45m 00s ", "5 Km.", "300", "5K", "Principiante")));
		assertFalse(lista.findViewById(R.id.buttonAddCalendarEntry).isEnabled());

		main.onBackPressed();
		assertEquals(11, ActividadMain.locacionActual);
		// The next day has no entry, so its detail shows no place and the add button stays
		// enabled.
		tocarDia(abrirGrid(lista), esteMes.plusDays(1));
		assertEquals(40, ActividadMain.locacionActual);
		assertFalse(Escenario.textos(lista).contains("Parque"));
		assertTrue(lista.findViewById(R.id.buttonAddCalendarEntry).isEnabled());
	}

	@Test
	public void agregarLlenaPlanNivelHoraDuracionDistanciaYGuarda() {
		ActividadMain main = Escenario.iniciarApp().get();
		LinearLayout lista = contenedor(main);
		tocarDia(abrirDiario(main), HOY);
		lista.findViewById(R.id.buttonAddCalendarEntry).performClick();
		assertEquals(9, ActividadMain.locacionActual);

		Spinner plan = (Spinner) lista.findViewById(R.id.spinnerCalendarPlanType);
		Escenario.esperar(() -> plan.getAdapter() != null);
		assertEquals(5, plan.getAdapter().getCount()); // "---" and the server's four plans
		// Row 2 after the "---" row is 10K, and level row 1 is Intermedio, as the texts check
		// below confirms.
		plan.setSelection(2);
		Spinner nivel = (Spinner) lista.findViewById(R.id.spinnerCalendarPlanLevel);
		Escenario.esperar(() -> nivel.getAdapter() != null);
		nivel.setSelection(1);
		lista.findViewById(R.id.timeButton).performClick();
		aceptar();
		long t = SystemClock.uptimeMillis();
		// The time field opens its picker on ACTION_UP, and the picker sits as the first child of
		// the dialog's custom container.
		lista.findViewById(R.id.editText_calendar_add_time).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		TimePicker reloj = (TimePicker) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
		reloj.setCurrentHour(1);
		reloj.setCurrentMinute(5);
		reloj.setCurrentSecond(9);
		aceptar();
		lista.findViewById(R.id.textView_calendar_add_distance).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
		escribir(lista, R.id.editText_training_diary_place, "Bosque");
		escribir(lista, R.id.editText_training_diary_cal, "250");
		escribir(lista, R.id.editText_training_diary_comment, "bien");
		assertTrue(Escenario.textos(lista).containsAll(List.of("10K", "Intermedio", "10:10", "1h 05m 09s", "3 Km.")));

		guardar(main, lista, R.string.messageregistroactualizado);
		assertEquals(40, ActividadMain.locacionActual);
		assertTrue(Escenario.textos(lista).contains("Bosque"));
		Calendar c = Calendar.listAll(Calendar.class).get(0);
		// The duration set as 1:05:09 is shown padded but stored unpadded as "1:5:9".
		assertEquals(List.of(HOY.toString(), "10:10", "1:5:9", "3 Km.", "250", "10K", "Intermedio"),
				List.of(c.getDate(), c.getHour(), c.getTimeReal(), c.getDistance(), c.getKal(), c.getTraining_plan(), c.getTraining_level()));
	}

	@Test
	public void editarSinUnCampoNoGuardaYCompletoActualizaLaMismaFila() {
		anotar(HOY, "5", "300", "0:45:0");
		long id = Calendar.listAll(Calendar.class).get(0).getId();
		ActividadMain main = Escenario.iniciarApp().get();
		LinearLayout lista = contenedor(main);
		tocarDia(abrirDiario(main), HOY);
		lista.findViewById(R.id.calendarButton).performClick();
		assertEquals(9, ActividadMain.locacionActual);
		Escenario.esperar(() -> lista.findViewById(R.id.linearLayoutCalendarTraining).getVisibility() == View.VISIBLE);

		escribir(lista, R.id.editText_training_diary_comment, "");
		// With the comment blanked the save is refused: the not-saved message shows, the screen
		// stays on code 9 and the stored comment is still ok.
		guardar(main, lista, R.string.messagenoactualizadooingresado);
		assertEquals(9, ActividadMain.locacionActual);
		assertEquals("ok", Calendar.findById(Calendar.class, id).getComment());

		escribir(lista, R.id.editText_training_diary_comment, "mejor");
		guardar(main, lista, R.string.messageregistroactualizado);
		assertEquals(40, ActividadMain.locacionActual);
		List<Calendar> filas = Calendar.listAll(Calendar.class);
		assertEquals(1, filas.size());
		// The complete save updates the same row, so there is still one row with the original id
		// and its untouched fields keep their values.
		assertEquals(id, (long) filas.get(0).getId());
		assertEquals(List.of("mejor", "0:45:0", "5K", "Principiante"), List.of(filas.get(0).getComment(),
				filas.get(0).getTimeReal(), filas.get(0).getTraining_plan(), filas.get(0).getTraining_level()));
	}

	/** Two entries of one day: the day shows the last one, with its edit button. */
	@Test
	public void dosRegistrosDelMismoDiaMuestranElUltimo() {
		anotar(HOY, "5", "300", "0:45:0");
		// Saved after the anotar entry, with hour 8:00, place Pista and 3 Km, so each value the
		// detail shows identifies which of the two rows is displayed.
		new Calendar("", HOY.toString(), "8:00", "Pista", "0:30:0", "3 Km.", "", "200", "", "ok", "5K", "Principiante").save();
		ActividadMain main = Escenario.iniciarApp().get();
		tocarDia(abrirDiario(main), HOY);
		LinearLayout lista = contenedor(main);
		assertTrue(Escenario.textos(lista).containsAll(List.of("8:00", "Pista", "0h 30m 00s ", "3 Km.", "200")));
		assertEquals(View.VISIBLE, lista.findViewById(R.id.calendarButton).getVisibility());
	}

	@Test
	public void estadisticasSumanHoySemanaAnioMesYRango() {
		anotar(HOY, "5", "300", "0:45:0");
		anotar(HOY.minusYears(1), "9", "900", "2:0:0");
		ActividadMain main = Escenario.iniciarApp().get();
		LinearLayout lista = abrirEstadisticas(main);
		// Today's single entry fills the first view; the entry dated a year earlier must stay out
		// of it.
		assertTrue(Escenario.textos(lista).containsAll(List.of("5 KM", "300", "45 min")));
		// After tabs 2 and 3, the month view with a month cell, and then a date range, the totals
		// must still be only today's entry.
		for (int pestana : new int[] { 2, 3 }) {
			lista.findViewById(pestana).performClick();
			sumas(lista);
		}
		lista.findViewById(5).performClick();
		// Month cells use ids starting at 13, so in March the id is 13 + 3 − 1 = 15.
		lista.findViewById(13 + HOY.getMonthValue() - 1).performClick();
		sumas(lista);
		lista.findViewById(4).performClick();
		// From three days back to today, the range holds only today's entry.
		fecha(lista, R.id.fromdate, HOY.minusDays(3));
		fecha(lista, R.id.todate, HOY);
		lista.findViewById(R.id.Button01).performClick();
		sumas(lista);
	}

	/**
	 * The statistics week runs from this Monday to this Sunday, bars LUN..DOM, whatever the
	 * locale's first weekday (Spain's is Monday).
	 */
	@Test
	public void semanaVaDeLunesADomingo() {
		// A locale whose week starts on Monday, to check the week does not shift with it.
		Locale.setDefault(new Locale("es", "ES"));
		LocalDate lunes = HOY.with(DayOfWeek.MONDAY);
		anotar(lunes, "3", "100", "0:20:0");
		anotar(lunes.plusDays(6), "4", "200", "0:30:0");
		// The Sunday before this Monday falls in the previous week and must add nothing.
		anotar(lunes.minusDays(1), "9", "900", "1:0:0");
		ActividadMain main = Escenario.iniciarApp().get();
		LinearLayout lista = abrirEstadisticas(main);
		lista.findViewById(2).performClick();
		// The totals are 3 + 4 = 7 km, 100 + 200 = 300 cal and 20 + 30 = 50 min.
		assertTrue(Escenario.textos(lista).containsAll(List.of("7 KM", "300 cal", "50 min")));
		List<Double> barras = new ArrayList<Double>();
		Iterator<DataPointInterface> it = ((GraphView) lista.findViewById(R.id.graph)).getSeries().get(0).getValues(0, 6);
		it.forEachRemaining(p -> barras.add(p.getY()));
		// Seven bars, Monday first: 3 km on Monday, 4 km on Sunday, zero in between.
		assertEquals(List.of(3.0, 0.0, 0.0, 0.0, 0.0, 0.0, 4.0), barras);
	}

	@Test
	public void estadisticasSinRegistrosDelDiaYRangoInvertido() {
		anotar(HOY.minusDays(1), "5", "300", "0:45:0");
		ActividadMain main = Escenario.iniciarApp().get();
		LinearLayout lista = abrirEstadisticas(main);
		// Only yesterday has an entry, so today's view shows the no-records message and no total.
		assertTrue(Escenario.textos(lista).contains("No tiene registros para el d\u00eda de hoy"));
		assertFalse(Escenario.textos(lista).contains("5 KM"));
		lista.findViewById(4).performClick();
		// Only the end date is set, five days back, and the from-date is left untouched; the
		// expected message shows the range is rejected.
		fecha(lista, R.id.todate, HOY.minusDays(5));
		lista.findViewById(R.id.Button01).performClick();
		assertTrue(Escenario.textos(lista).contains("Rango de fechas inv\u00e1lido, intente nuevamente."));
	}

	private static void anotar(LocalDate dia, String km, String kal, String tiempo) {
		// Besides the varying arguments, every entry has hour 7:00, place Parque, comment ok, plan
		// 5K and level Principiante, which the diary tests look for.
		new Calendar("", dia.toString(), "7:00", "Parque", tiempo, km + " Km.", "", kal, "", "ok", "5K", "Principiante").save();
	}

	/** Totals and the three bars of the one entry of today, 5 Km, 300 kcal, 45 min. */
	private static void sumas(LinearLayout lista) {
		assertTrue(Escenario.textos(lista).containsAll(List.of("5 KM", "300 cal", "45 min")));
		int[] graficas = { R.id.graph, R.id.graph1, R.id.graph2 };
		double[] maximos = { 5, 300, 45 };
		for (int i = 0; i < 3; i++) {
			// With one entry, each graph's highest bar equals that entry's value.
			assertEquals(maximos[i], ((GraphView) lista.findViewById(graficas[i])).getSeries().get(0).getHighestValueY(), 0);
		}
	}

	/** Touches the date field and picks the day in its dialog. */
	private static void fecha(LinearLayout lista, int campo, LocalDate dia) {
		long t = SystemClock.uptimeMillis();
		// The date field opens its dialog on ACTION_DOWN.
		lista.findViewById(campo).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(dia.getYear(), dia.getMonthValue() - 1, dia.getDayOfMonth());
		aceptar();
	}

	private static void guardar(ActividadMain main, LinearLayout lista, int mensaje) {
		lista.findViewById(R.id.buttonAddCalendarEntry).performClick();
		TextView texto = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		// The dialog's message must equal the expected string resource before the dialog is
		// confirmed.
		assertEquals(main.getString(mensaje), texto.getText().toString());
		aceptar();
	}

	/** Presses the positive button of the dialog on top; its listener runs from the looper. */
	private static void aceptar() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The condition is already true, so this wait only lets the listener's queued work run.
		Escenario.esperar(() -> true);
	}

	private static void escribir(View raiz, int id, String texto) {
		((EditText) raiz.findViewById(id)).setText(texto);
	}

	private static LinearLayout contenedor(ActividadMain main) {
		return (LinearLayout) main.findViewById(R.id.ContenedorPrincipal);
	}

	private static GridView abrirDiario(ActividadMain main) {
		// Drawer rows 12 and then 8 lead to the diary, whose screen code is 11.
		Escenario.tocarMenu(main, 12);
		Escenario.esperar(() -> true);
		Escenario.tocarMenu(main, 8);
		Escenario.esperar(() -> true);
		assertEquals(11, ActividadMain.locacionActual);
		return abrirGrid(contenedor(main));
	}

	private static GridView abrirGrid(LinearLayout lista) {
		GridView grid = (GridView) lista.findViewById(R.id.gridview);
		// Waits until the grid holds at least 28 cells, the fewest days any month has.
		Escenario.esperar(() -> grid.getChildCount() >= 28);
		return grid;
	}

	private static LinearLayout abrirEstadisticas(ActividadMain main) {
		Escenario.tocarMenu(main, 12);
		Escenario.esperar(() -> true);
		// Drawer rows 12 and then 1434343 lead to the statistics screen, code 14.
		Escenario.tocarMenu(main, 1434343);
		Escenario.esperar(() -> true);
		assertEquals(14, ActividadMain.locacionActual);
		return contenedor(main);
	}

	/** Days of the shown month whose cell shows the dot. */
	private static List<String> marcados(GridView grid) {
		List<String> dias = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View celda = grid.getChildAt(i);
			// Cells without a tag are skipped; the tags of dated cells are ISO date strings, the
			// same form LocalDate.toString gives.
			if (celda.getTag() != null && celda.findViewById(R.id.date_icon).getVisibility() == View.VISIBLE) {
				dias.add((String) celda.getTag());
			}
		}
		return dias;
	}

	private static void tocarDia(GridView grid, LocalDate dia) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (dia.toString().equals(grid.getChildAt(i).getTag())) {
				// The adapter position adds the first visible position to the child index, so the
				// click also works if the grid has scrolled.
				grid.performItemClick(grid.getChildAt(i), grid.getFirstVisiblePosition() + i, i);
				Escenario.esperar(() -> true);
				return;
			}
		}
		// The test fails when no cell carries the day's tag, such as a day outside the shown
		// month.
		fail("no hay celda " + dia);
	}
}
