/*
 * Handles long presses on day-list rows, opening only real events through CalendarDay.openEvent
 * and leaving placeholder slot rows unhandled.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.view.View.OnLongClickListener;

class DayItemLongClickListener implements OnLongClickListener {
	
	final CalendarDay calendarDay;
	
	DayItemLongClickListener(CalendarDay day) {
	  calendarDay = day;
	}

	@Override
	public boolean onLongClick(View view) {
		boolean handle = true;
		int id = view.getId();

		// Each placeholder marker returns false, so the long press is not consumed; the row id is
		// again the index into dayEvents.
		if (calendarDay.dayEvents.get(id).getSummary().contains("instanceitemtimeforallday")) {
			handle = false;
		} else if (calendarDay.dayEvents.get(id).getSummary().contains("instanceitemtimeforfocus")) {
			handle = false;
		} else if (calendarDay.dayEvents.get(id).getSummary().contains("instanceitemtimeformorning")) {
			handle = false;
		} else if (calendarDay.dayEvents.get(id).getSummary()
				.contains("instanceitemtimeforafternoon")) {
			handle = false;
		} else if (calendarDay.dayEvents.get(id).getSummary().contains("instanceitemtimefornight")) {
			handle = false;
		} else {
			calendarDay.openEvent(calendarDay.dayEvents, id);
			handle = true;
		}

		return handle;
	}

}
