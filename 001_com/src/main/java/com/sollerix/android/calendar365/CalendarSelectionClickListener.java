/*
 * Handles a tap on a calendar row, reading the row's tag as the calendar's account name. In
 * default-picking mode it stores that name as the default through DefaultPreferences, leaves the
 * mode, restores the button label and rebuilds the adapter. Otherwise it returns the name as
 * "calendar_uuid" in an OK result and closes the picker.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollerix.android.calendar365.preference.DefaultPreferences;

class CalendarSelectionClickListener implements View.OnClickListener {
	final CalendarSelection selection;
	
	CalendarSelectionClickListener(CalendarSelection selection) {
		this.selection = selection;
	}

	public void onClick(View v) {
		if (selection.flagSelected) {
			selection.defaultUuid = v.getTag().toString();
			new DefaultPreferences(
					selection).setCalendarUuid(selection.defaultUuid);
			// The flag is cleared before the new adapter is built, so the rebuilt rows show the
			// tick again.
			selection.flagSelected = false;
			((TextView) selection.findViewById(R.id.set_calendar)).setText("设置默认日历");
			selection.calendarList.setAdapter(new CalendarListAdapter(selection,
					selection));
		} else {
			selection.calendarUuid = v.getTag().toString();
			((CalendarListAdapter) selection.calendarList.getAdpater()).notifyDataSetChanged();

			Intent intent = new Intent();
			intent.putExtra("calendar_uuid", selection.calendarUuid);
			selection.setResult(Activity.RESULT_OK, intent);
			selection.finish();
		}
	}
}
