/*
 * Toggles one row's selected flag, recounts all selected items and refreshes the count label and
 * the list.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class DeleteItemClickListener implements android.view.View.OnClickListener {

	public void onClick(View v) {
		ScheduleDeleteItem item = (ScheduleDeleteItem) v.getTag();
		item.selected = !item.selected;
		// The count is rebuilt on each tap: three items with one selected, tapping another gives
		// 2.
		int count = 0;
		for (ScheduleDeleteItem i : adapter.delete.items) {
			if (i.selected) {
				count++;
			}
		}
		adapter.delete.showSelectedCount(count);
		((ScheduleDeleteAdapter) adapter.delete.listView.getAdapter()).notifyDataSetChanged();
	}
	
	DeleteItemClickListener(ScheduleDeleteAdapter scheduleDeleteAdapter) {
		adapter = scheduleDeleteAdapter;
	}

	final ScheduleDeleteAdapter adapter;
}
