/*
 * Builds the detail view for one day of the training calendar from a date in yyyy-MM-dd form. The
 * date is split to show the day, the Spanish month name and the year. Then every stored Calendar
 * record is scanned and those whose date falls on the same day fill the detail fields and disable
 * the add button. When nothing matches, the detail fields and the calendar icon are hidden.
 * Tapping the title goes back through ActividadMain's view, and every text field gets the DIN bold
 * font.
 */
package com.soldania.eurunners.modelo.vista.adp;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.sqlite.Calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class AdpCalendarDetail {

	private Activity activity;
	private Herramienta herramienta;
	/**
	 * Indexed by month number minus one: "03" gives "Marzo". A month outside 01 to 12 throws
	 * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
	 */
	private String[] months = { "Enero", "Febrero", "Marzo", "Abril", "Mayo",
			"Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre",
			"Diciembre" };

	public AdpCalendarDetail(Activity act) {
		this.activity = act;
		// The Herramienta gets the activity, which it needs to load the font assets.
		herramienta = new Herramienta(this.activity);
	}

	public View getView(LayoutInflater inflater, String date) {
		// Inflated without a parent, so any layout parameters on the root element are dropped and
		// the caller attaches the view.
		final View v = inflater.inflate(R.layout.eurunner_calendario, null);
		TextView TextViewDiaryDay = (TextView) v
				.findViewById(R.id.TextViewDiaryDay);
		TextView TextViewDiaryMonth = (TextView) v
				.findViewById(R.id.TextViewDiaryMonth);
		TextView TextViewDiaryYear = (TextView) v
				.findViewById(R.id.TextViewDiaryYear);
		TextView textView_calendar_add_date_time1 = (TextView) v
				.findViewById(R.id.textView_calendar_add_date_time1);
		TextView textViewTrainingCalendarTimeAt = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarTimeAt);
		TextView textViewTrainingCalendarWhereAt = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarWhereAt);
		TextView textViewTrainingCalendarDuration = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarDuration);
		TextView textViewTrainingCalendarDistance = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarDistance);
		TextView textViewTrainingCalendarHeartFreg = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarHeartFreg);
		TextView textViewTrainingCalendarKals = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarKals);
		TextView textViewTrainingCalendarRythCar = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarRythCar);
		TextView textViewTrainingCalendarPlan = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarPlan);
		TextView textViewTrainingCalendarLevel = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarLevel);
		TextView textViewTrainingCalendarCommnent = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarCommnent);
		TextView textViewCalendarAddMainTitle = (TextView) v
				.findViewById(R.id.textViewCalendarAddMainTitle);
		TextView textViewTrainingCalendarLevelTitle = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarLevelTitle);
		TextView textViewTrainingCalendarPlanTitle = (TextView) v
				.findViewById(R.id.textViewTrainingCalendarPlanTitle);
		Button buttonAddCalendarEntry = (Button) v
				.findViewById(R.id.buttonAddCalendarEntry);
		// The date must have three "-" parts or nextToken throws. The day token is shown as
		// written, so "05" keeps its leading zero.
		StringTokenizer tokenizer = new StringTokenizer(date, "-");

		// date
		String year = tokenizer.nextToken();
		TextViewDiaryYear.setText(year);

		String month = tokenizer.nextToken();
		TextViewDiaryMonth.setText(months[Integer.parseInt(month) - 1]);

		String day = tokenizer.nextToken();
		TextViewDiaryDay.setText(day);

		// The same date reordered to day-month-year, shown in the detail field when a record
		// matches.
		String dayEs = day + "-" + month + "-" + year;
		System.out.println(dayEs);
		// Every record is loaded on each call and scanned in full.
		List<Calendar> listCal = Calendar.listAll(Calendar.class);

		// busqueda

		SimpleDateFormat inputSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd", new Locale("es"));
		Date d = null;
		Date d1 = null;
		boolean hasRegistry = false;
		try {
			// If the date cannot be parsed, d stays null, nothing matches, and all detail fields
			// end up hidden.
			d = inputSimpleDateFormat.parse(date);

		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		for (Calendar calendar : listCal) {

			try {

				// Parsing both sides into Date values compares days, not text, so "2016-3-5" and
				// "2016-03-05" match. Text after the day, such as a time, is ignored.
				d1 = inputSimpleDateFormat.parse(calendar.getDate());

			} catch (ParseException e1) {
				e1.printStackTrace();
				// Reset so a failed record cannot match using the previous record's date.
				d1 = null;
			}

			// The loop does not stop at a match, so with several records on the same day the last
			// one in list order fills the fields.
			if (d != null && d1 != null && d.equals(d1)) {
				hasRegistry = true;

				textView_calendar_add_date_time1.setText(dayEs + "");
				textViewTrainingCalendarTimeAt.setText(calendar.getHour() + "");
				textViewTrainingCalendarWhereAt
						.setText(calendar.getPlace() + "");
				textViewTrainingCalendarDuration
						.setText(calendar.getTime() + "");
				textViewTrainingCalendarDistance.setText(calendar.getDistance()
						+ "");
				textViewTrainingCalendarHeartFreg
						.setText(calendar.getHeart_freg() + "");
				textViewTrainingCalendarKals.setText(calendar.getKal() + "");
				textViewTrainingCalendarRythCar.setText(calendar
						.getHeart_rythm() + "");

				// Greyed out and disabled so a day with an entry cannot get another.
				buttonAddCalendarEntry.setBackgroundColor(Color.LTGRAY);
				buttonAddCalendarEntry.setEnabled(false);

				textViewTrainingCalendarCommnent.setText(calendar.getComment()
						+ "");
				textViewTrainingCalendarPlan.setText(calendar
						.getTraining_plan() + "");
				textViewTrainingCalendarLevel.setText(calendar
						.getTraining_level() + "");

				
			}

		}
		
		// INVISIBLE, not GONE, so the hidden fields keep their layout space. The plan and level
		// titles and the comment field stay visible.
		if (!hasRegistry) {

			textViewTrainingCalendarPlan.setVisibility(View.INVISIBLE);
			textViewTrainingCalendarLevel.setVisibility(View.INVISIBLE);
			textView_calendar_add_date_time1.setVisibility(View.INVISIBLE);
			textViewTrainingCalendarTimeAt.setVisibility(View.INVISIBLE);
			textViewTrainingCalendarWhereAt.setVisibility(View.INVISIBLE);
			textViewTrainingCalendarDuration.setVisibility(View.INVISIBLE);
			textViewTrainingCalendarDistance.setVisibility(View.INVISIBLE);
			textViewTrainingCalendarHeartFreg.setVisibility(View.INVISIBLE);
			textViewTrainingCalendarKals.setVisibility(View.INVISIBLE);
			textViewTrainingCalendarRythCar.setVisibility(View.INVISIBLE);
			ImageView calendarButton=(ImageView)v.findViewById(R.id.calendarButton);
			calendarButton.setVisibility(View.INVISIBLE);
			
		}

		// getActivity must be an ActividadMain, or the cast in onClick throws.
		textViewCalendarAddMainTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				((ActividadMain) getActivity()).getVista()
						.getTrainingCalendar();
			}
		});
		// Establece la fuente a utilizar en todas las vistas.
		String font = "fonts/DIN-Bold_0.otf";

		// This name is one of the five that setFuenteView accepts, so every view gets a real
		// typeface, loaded again from assets for each call.
		herramienta.setFuenteView(TextViewDiaryDay, font);
		herramienta.setFuenteView(TextViewDiaryMonth, font);
		herramienta.setFuenteView(TextViewDiaryYear, font);
		herramienta.setFuenteView(textView_calendar_add_date_time1, font);
		herramienta.setFuenteView(textViewTrainingCalendarTimeAt, font);
		herramienta.setFuenteView(textViewTrainingCalendarWhereAt, font);
		herramienta.setFuenteView(textViewTrainingCalendarDuration, font);
		herramienta.setFuenteView(textViewTrainingCalendarDistance, font);
		herramienta.setFuenteView(textViewTrainingCalendarHeartFreg, font);
		herramienta.setFuenteView(textViewTrainingCalendarKals, font);
		herramienta.setFuenteView(textViewTrainingCalendarRythCar, font);
		herramienta.setFuenteView(textViewTrainingCalendarLevel, font);
		herramienta.setFuenteView(textViewTrainingCalendarCommnent, font);
		herramienta.setFuenteView(textViewCalendarAddMainTitle, font);
		herramienta.setFuenteView(textViewTrainingCalendarLevelTitle, font);
		herramienta.setFuenteView(textViewTrainingCalendarPlanTitle, font);
		herramienta.setFuenteView(textViewTrainingCalendarPlan, font);
		herramienta.setFuenteView(textViewTrainingCalendarLevel, font);
		return v;
	}

	/**
	 * Lets the anonymous click listener reach the activity held by this adapter.
	 */
	private Activity getActivity() {
		return activity;
	}

}
