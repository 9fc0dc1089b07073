package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

/**
 * Tap on a day row: selects that day (the row's tag, in millis) and opens a new schedule, which
 * ScheduleEdit dates from the selection.
 */
class IndexHeaderClickListener implements View.OnClickListener {
	final CalendarIndex calendarIndex;

	IndexHeaderClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onClick(View v) {
		calendarIndex.eventStore.setDateMillis((Long) v.getTag());
		calendarIndex.startActivity(new Intent(calendarIndex, ScheduleEdit.class));
	}
}
