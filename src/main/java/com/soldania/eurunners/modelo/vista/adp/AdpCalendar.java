/*
 * Builds the training calendar screen: inflates the layout, sets a bold font on three titles
 * through Herramienta, and marks days on the MFCalendarView that have a stored Calendar row.
 * getCircles reads every row and returns its date as a yyyy-MM-dd string. getView passes that list
 * to setEvents once when the view is built and again each time the shown month changes. The
 * listeners use the calendar field assigned in getView.
 */
package com.soldania.eurunners.modelo.vista.adp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.modelo.sqlite.Calendar;
import com.syrerix.MFCalendarView;
import com.syrerix.onMFCalendarViewListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AdpCalendar{
	
	private MFCalendarView calendar;
	private Herramienta herramienta ;
	
	public AdpCalendar(Activity act){
		herramienta = new Herramienta(act);
	}

	public View getView(LayoutInflater inflater) {
		View v=null;
		
		// Inflated with a null parent, so the returned view is not attached and the caller adds
		// it.
		v=inflater.inflate(R.layout.eurunner_calendario_training, null);
		TextView textViewCalendarAddMainTitle = (TextView) v.findViewById(R.id.textViewCalendarAddMainTitle);
		TextView textViewCalendarAddMainSubTitle = (TextView) v.findViewById(R.id.textViewCalendarAddMainSubTitle);
		herramienta.setFuenteView(textViewCalendarAddMainTitle, "fonts/DIN-Bold_0.otf");
		herramienta.setFuenteView(textViewCalendarAddMainSubTitle, "fonts/DIN-Bold_0.otf");
		calendar = (MFCalendarView)v.findViewById(R.id.mFCalendarView);
		TextView title = (TextView)v.findViewById(R.id.title);
		herramienta.setFuenteView(title, "fonts/DIN-Bold_0.otf");
		calendar.setOnCalendarViewListener(new onMFCalendarViewListener() {

			// refresh the event markers for the newly shown month
			@Override
			public void onDisplayedMonthChanged(int month, int year, String monthStr) {
				calendar.setEvents(getCircles());
            }
			
			@Override
			public void onDateChanged(String date) {
				
			}
		});
		// Returning false leaves the touch unconsumed, so the calendar's own touch handling still
		// runs.
		calendar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				System.out.println("setOnClickListener");
				
				return false;
			}
		});
		
		calendar.setOnClickListener(null);
		calendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				System.out.println("setOnClickListener");
				
			}
		});
		
		
		calendar.setEvents(getCircles());
		return v;
	}
	
	/**
	 * Parses each row's date as yyyy-MM-dd and formats it back, so a value stored with a one-digit
	 * month or day comes out padded to the fixed form setEvents receives; a row whose date fails
	 * to parse is left out after its stack trace prints.
	 */
	public ArrayList<String> getCircles(){
		ArrayList<String> eventDays = new ArrayList<String>();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		List<Calendar> cals = Calendar.listAll(Calendar.class);
		
		  for (Calendar calendar : cals) {
			  try {
				eventDays.add(df.format(df.parse(calendar.getDate())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		  }
		return eventDays;
	}
}
