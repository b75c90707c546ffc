/*
 * Stand-in for the ikovac "time picker with seconds" library's MyTimePickerDialog: a small
 * replacement, only the members this app calls. An AlertDialog holding a TimePicker (hours,
 * minutes, seconds) preset to the given values; OK reports the picked values to the listener,
 * Cancel just closes. The picker always counts hours 0-23 (the app passes is24HourView = true).
 */
package com.ikovac.timepickerwithseconds.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MyTimePickerDialog extends AlertDialog {

	public interface OnTimeSetListener {
		void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
	}

	public MyTimePickerDialog(Context context, final OnTimeSetListener callBack, int hourOfDay,
			int minute, int seconds, boolean is24HourView) {
		super(context);
		final TimePicker timePicker = new TimePicker(context);
		timePicker.setCurrentHour(hourOfDay);
		timePicker.setCurrentMinute(minute);
		timePicker.setCurrentSecond(seconds);
		setView(timePicker);

		setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				timePicker.commitTypedValues();
				callBack.onTimeSet(timePicker, timePicker.getCurrentHour(),
						timePicker.getCurrentMinute(), timePicker.getCurrentSecond());
			}
		});
		setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}
}
