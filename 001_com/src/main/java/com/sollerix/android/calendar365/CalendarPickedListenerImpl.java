/*
 * Applies the date chosen in a wheel date picker dialog to the owning CalendarDay, then refreshes
 * its title and page so the day view shows that date.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.view.editor.DialogSelectListener;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

class CalendarPickedListenerImpl implements DialogSelectListener {
	
	final CalendarDay calendarDay;
	
	CalendarPickedListenerImpl(CalendarDay day) {
	  calendarDay = day;
	}

	@Override
	public void onSelected(WheelDatePicker view) {
		int year = view.getYear();
		int month = view.getMonth();
		int day = view.getDay();
		// The picker's month goes straight into Calendar.set, so both must use the same month
		// numbering.
		calendarDay.currentDate.set(year, month, day);
		calendarDay.updateTitle();
		calendarDay.showNextPage();
	}

}
