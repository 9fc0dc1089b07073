/*
 * Click handler that asks the owning CalendarDay to open its date picker when the view is clicked.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.view.View.OnClickListener;

class CalendarRefreshListener implements OnClickListener {
	
	final CalendarDay calendarDay;
	
	CalendarRefreshListener(CalendarDay day) {
	  calendarDay = day;
	}

	@Override
	public void onClick(View view) {
		calendarDay.showCalendarPicker();
	}

}
