package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

/**
 * Tap on a schedule row: opens it in ScheduleEdit. The row's tag is the schedule id.
 */
class IndexCellClickListener implements View.OnClickListener {
	final CalendarIndex calendarIndex;

	IndexCellClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(calendarIndex, ScheduleEdit.class);
		intent.putExtra("id", ((Long) v.getTag()).longValue());
		intent.putExtra("type", 0);
		calendarIndex.startActivity(intent);
	}
}
