package com.syrerix;

/**
 * Callbacks of MFCalendarView.
 */
public interface onMFCalendarViewListener {

	/**
	 * The previous or next arrow changed the shown month. month is 1-based (1 = enero), monthStr is
	 * the Spanish name of the month, for example "Marzo".
	 */
	public void onDisplayedMonthChanged(int month, int year, String monthStr);

	/**
	 * A day cell was tapped; date is its "yyyy-MM-dd" tag.
	 */
	public void onDateChanged(String date);
}
