/*
 * Moves the day view forward by one day when the view is clicked, within the years the calendar
 * supports.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

class NextDayClickListener implements OnClickListener {
	
	final CalendarDay calendarDay;
	
	NextDayClickListener(CalendarDay day) {
	  calendarDay = day;
	}

	@Override
	public void onClick(View view) {
		// currentDate is first reset to the shown day so the step starts from what is displayed;
		// add rolls over, so the last day of a month moves to the first of the next.
		calendarDay.currentDate.set(calendarDay.year, calendarDay.month, calendarDay.day);
		calendarDay.currentDate.add(Calendar.DATE, 1);
		// Only years 1901 to 2048 refresh the view; outside that range currentDate keeps the moved
		// value but the title and page stay as they are.
		if (calendarDay.currentDate.get(Calendar.YEAR) >= 1901 && calendarDay.currentDate.get(Calendar.YEAR) <= 2048) {
			calendarDay.updateTitle();
			calendarDay.showNextPageFromButton();
		}
	}

}
