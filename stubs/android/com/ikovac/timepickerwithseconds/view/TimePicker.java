/*
 * Stand-in for the ikovac "time picker with seconds" library's TimePicker: a small replacement
 * built in code (no resources), only what MyTimePickerDialog needs. Three NumberPickers in a row:
 * hours 0-23, minutes 0-59, seconds 0-59.
 */
package com.ikovac.timepickerwithseconds.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

public class TimePicker extends LinearLayout {

	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;
	private final NumberPicker secondPicker;

	public TimePicker(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		hourPicker = addPicker(context, 23);
		addSeparator(context);
		minutePicker = addPicker(context, 59);
		addSeparator(context);
		secondPicker = addPicker(context, 59);
	}

	private NumberPicker addPicker(Context context, int max) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		picker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return String.format(Locale.US, "%02d", value);
			}
		});
		addView(picker);
		return picker;
	}

	private void addSeparator(Context context) {
		TextView separator = new TextView(context);
		separator.setText(":");
		addView(separator);
	}

	public void setCurrentHour(int hour) {
		hourPicker.setValue(hour);
	}

	public void setCurrentMinute(int minute) {
		minutePicker.setValue(minute);
	}

	public void setCurrentSecond(int second) {
		secondPicker.setValue(second);
	}

	public int getCurrentHour() {
		return hourPicker.getValue();
	}

	public int getCurrentMinute() {
		return minutePicker.getValue();
	}

	public int getCurrentSecond() {
		return secondPicker.getValue();
	}

	/**
	 * Commits a value typed into a picker's text field.
	 */
	void commitTypedValues() {
		hourPicker.clearFocus();
		minutePicker.clearFocus();
		secondPicker.clearFocus();
	}
}
