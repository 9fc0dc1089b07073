package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.calendar.InstanceManager;

/**
 * Long press on a note row: the item dialog for the note whose id is the row's tag.
 */
class IndexItemLongClickListener implements View.OnLongClickListener {
	final CalendarIndex calendarIndex;

	IndexItemLongClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public boolean onLongClick(View v) {
		InstanceManager.showItemDialog(calendarIndex, (Long) v.getTag(), 1);
		return true;
	}
}
