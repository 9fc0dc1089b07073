package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.calendar.InstanceManager;

/**
 * Long press on a schedule row: the item dialog for the schedule whose id is the row's tag.
 */
class IndexScheduleLongClickListener implements View.OnLongClickListener {
	final CalendarIndex calendarIndex;

	IndexScheduleLongClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public boolean onLongClick(View v) {
		InstanceManager.showItemDialog(calendarIndex, (Long) v.getTag(), 0);
		return true;
	}
}
