package com.syrerix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerix.mfcalendarview.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Month calendar: a header with the previous and next arrows around the month title, the weekday
 * names (Monday first) and a grid of day cells (CalendarAdapter). It opens on the current month.
 */
public class MFCalendarView extends LinearLayout {

	private static final String[] MONTHS = { "Enero", "Febrero", "Marzo", "Abril", "Mayo",
			"Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre" };
	private static final String[] WEEKDAYS = { "LUN", "MAR", "MIE", "JUE", "VIE", "SAB", "DOM" };
	private static final int[] WEEKDAY_IDS = { R.id.TextView01, R.id.TextView02, R.id.TextView03,
			R.id.TextView04, R.id.TextView05, R.id.TextView06, R.id.TextView07 };

	private Calendar month;
	private CalendarAdapter adapter;
	private TextView title;
	private onMFCalendarViewListener listener;

	public MFCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.mf_calendarview, this, true);

		for (int i = 0; i < WEEKDAY_IDS.length; i++) {
			((TextView) findViewById(WEEKDAY_IDS[i])).setText(WEEKDAYS[i]);
		}

		month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		title = (TextView) findViewById(R.id.title);
		adapter = new CalendarAdapter(context, month);
		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setAdapter(adapter);
		// A listener set later on the grid by the app replaces this one.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelected(view);
				if (listener != null && view.getTag() != null) {
					listener.onDateChanged((String) view.getTag());
				}
			}
		});

		findViewById(R.id.previous).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, -1);
				showMonth();
			}
		});
		findViewById(R.id.next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				showMonth();
			}
		});
		setTitle();
	}

	public void setOnCalendarViewListener(onMFCalendarViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Marks the given days ("yyyy-MM-dd") with the dot in the shown month and every month shown
	 * later, until the next call.
	 */
	public void setEvents(ArrayList<String> events) {
		adapter.setEvents(events);
	}

	private void showMonth() {
		adapter.refreshDays();
		setTitle();
		if (listener != null) {
			listener.onDisplayedMonthChanged(month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR),
					MONTHS[month.get(Calendar.MONTH)]);
		}
	}

	private void setTitle() {
		title.setText(MONTHS[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR));
	}
}
