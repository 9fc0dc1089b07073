/*
 * A click handler that keeps the index screen, which serves both as the intent's context and as
 * the starter of the editor.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

/**
 * Opens ScheduleEdit for a new schedule.
 */
class IndexScheduleClickListener implements View.OnClickListener {
	final CalendarIndex calendarIndex;

	IndexScheduleClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onClick(View v) {
		// The intent carries no extras, so the editor receives no id to load.
		calendarIndex.startActivity(new Intent(calendarIndex, ScheduleEdit.class));
	}
}
