package com.syrerix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerix.mfcalendarview.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Grid adapter of MFCalendarView: one cell per day of the shown month, after blank cells that
 * line the 1st up under its weekday (weeks start on Monday). A day cell's tag is its date as
 * "yyyy-MM-dd" with a 1-based month; a blank cell's tag is null. Days in the event list show the
 * dot.
 */
public class CalendarAdapter extends BaseAdapter {

	private Context context;
	private Calendar month;
	private String[] days = new String[0];
	private List<String> events = new ArrayList<String>();
	private View selectedView;
	private String selectedDate;

	/**
	 * month is read again on every refreshDays(), so the caller may move it and refresh.
	 */
	public CalendarAdapter(Context context, Calendar month) {
		this.context = context;
		this.month = month;
		refreshDays();
	}

	/**
	 * Rebuilds the cells for the month the Calendar now holds.
	 */
	public void refreshDays() {
		Calendar first = (Calendar) month.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Monday gives 0 blank cells, Sunday 6.
		int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		int lastDay = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		int year = first.get(Calendar.YEAR);
		int monthNumber = first.get(Calendar.MONTH) + 1;

		days = new String[blanks + lastDay];
		for (int i = 1; i <= lastDay; i++) {
			days[blanks + i - 1] = String.format(Locale.US, "%04d-%02d-%02d", year, monthNumber, i);
		}
		notifyDataSetChanged();
	}

	/**
	 * Days ("yyyy-MM-dd") that get the dot; repeats are allowed.
	 */
	public void setEvents(List<String> events) {
		this.events = events;
		notifyDataSetChanged();
	}

	/**
	 * Highlights the given cell and returns the previously highlighted one to the plain cell
	 * background.
	 */
	public void setSelected(View cell) {
		if (selectedView != null) {
			selectedView.setBackgroundResource(R.drawable.calendar_cell);
		}
		cell.setBackgroundResource(R.drawable.calendar_cel_selectl);
		selectedView = cell;
		selectedDate = (String) cell.getTag();
	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public Object getItem(int position) {
		return days[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
		}
		TextView date = (TextView) v.findViewById(R.id.date);
		ImageView dateIcon = (ImageView) v.findViewById(R.id.date_icon);
		String day = days[position];
		v.setTag(day);

		if (day == null) {
			date.setText("");
			dateIcon.setVisibility(View.INVISIBLE);
		} else {
			// The day number without its zero padding.
			date.setText(String.valueOf(Integer.parseInt(day.substring(8))));
			if (events.contains(day)) {
				dateIcon.setImageResource(R.drawable.dot);
				dateIcon.setVisibility(View.VISIBLE);
			} else {
				dateIcon.setVisibility(View.INVISIBLE);
			}
		}

		if (day != null && day.equals(selectedDate)) {
			v.setBackgroundResource(R.drawable.calendar_cel_selectl);
		} else {
			v.setBackgroundResource(R.drawable.calendar_cell);
		}
		return v;
	}
}
