/*
 * Jumps the day view to the current date and refreshes its title and page.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

class TodayClickListener implements OnClickListener {
	
	final CalendarDay calendarDay;
	
	TodayClickListener(CalendarDay day) {
	  calendarDay = day;
	}

	@Override
	public void onClick(View view) {
		Calendar cal = Calendar.getInstance();
		// Only year, month and day are set, so currentDate keeps whatever time of day it already
		// held.
		calendarDay.currentDate.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		calendarDay.updateTitle();

		calendarDay.showNextPage();
	}

}
