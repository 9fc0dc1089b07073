/*
 * Opens the schedule editor from the owning CalendarDay with no extras, unlike the slot rows,
 * which pass a start time or an id.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class NewScheduleClickListener implements OnClickListener {
	
	final CalendarDay calendarDay;
	
	NewScheduleClickListener(CalendarDay day) {
	  calendarDay = day;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(calendarDay, ScheduleEdit.class);
		calendarDay.startActivity(intent);
	}

}
