/*
 * Moves the day view back by one day when the view is clicked, within the years the calendar
 * supports.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

class PreviousDayClickListener implements OnClickListener {
	
	final CalendarDay calendarDay;
	
	PreviousDayClickListener(CalendarDay day) {
	  calendarDay = day;
	}

	@Override
	public void onClick(View view) {
		// Stepping from the shown day, add rolls back across month and year ends, so the first day
		// of a month becomes the last day of the one before it.
		calendarDay.currentDate.set(calendarDay.year, calendarDay.month, calendarDay.day);
		calendarDay.currentDate.add(Calendar.DATE, -1);
		// Outside 1901 to 2048 the view is not refreshed; inside that range the page changes
		// through showNextPageFromGesture rather than the button transition.
		if (calendarDay.currentDate.get(Calendar.YEAR) >= 1901 && calendarDay.currentDate.get(Calendar.YEAR) <= 2048) {
			calendarDay.updateTitle();
			calendarDay.showNextPageFromGesture();
		}
	}

}
