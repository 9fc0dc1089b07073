/*
 * Switches the picker between choosing a calendar and choosing the default. It flips flagSelected,
 * rebuilds the list adapter so the rows redraw for the new mode, and relabels the tapped button,
 * which must be a TextView.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.TextView;

class SelectionToggleListener implements View.OnClickListener {
	final CalendarSelection selection;
	
	SelectionToggleListener(CalendarSelection selection) {
		this.selection = selection;
	}
	
	public void onClick(View v) {
		if (selection.flagSelected == true) {
			selection.flagSelected = false;
			selection.calendarList.setAdapter(new CalendarListAdapter(
					selection, selection));
				((TextView) v).setText("设置默认日历");
		} else {
			selection.flagSelected = true;
			selection.calendarList.setAdapter(new CalendarListAdapter(
					selection, selection));
				((TextView) v).setText("取消");
		}
	}
}
