/*
 * Routes a click on a day-list row to the matching screen, using the row's CalendarInfo from
 * CalendarDay.dayEvents. Placeholder slot rows are recognised by marker text in their summary and
 * open either the feed screen or a new schedule. Real events are dispatched on their colorIndex to
 * an editor or to a component named in the event's note. Every branch reads the shared dayEvents
 * list and the shown year, month and day fields of CalendarDay.
 */
package com.sollerix.android.calendar365;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.tools.ToolManager;

import java.util.Calendar;

class DayItemClickListener implements OnClickListener {
	
	final CalendarDay calendarDay;
	
	DayItemClickListener(CalendarDay day) {
	  calendarDay = day;
	}

	@Override
	public void onClick(View view) {
		// The view id is used as the index into dayEvents, so each row's id must equal its event's
		// position in that list.
		int id = view.getId();
		// placeholder rows for empty time slots are marked in their summary
		if (calendarDay.dayEvents.get(id).getSummary().contains("instanceitemtimeforfocus")) {
			// The focus placeholder opens CalendarRss and passes the shown date as epoch
			// milliseconds under "time".
			Intent i = new Intent(calendarDay, CalendarRss.class);
			i.putExtra("time", calendarDay.currentDate.getTimeInMillis());
			calendarDay.startActivity(i);
		} else if (calendarDay.dayEvents.get(id).getSummary().contains("instanceitemtimeforallday")) {
			// The all-day placeholder opens the schedule editor with no extras.
			Intent intent = new Intent(calendarDay, ScheduleEdit.class);
			calendarDay.startActivity(intent);
		} else if (calendarDay.dayEvents.get(id).getSummary().contains("instanceitemtimeformorning")) {
			// Morning, afternoon and night placeholders open the editor at 9:00, 14:00 or 19:00 of
			// the shown day with allday false; set leaves the current milliseconds in place, so
			// startTime carries them too.
			Calendar cal = Calendar.getInstance();
			cal.set(calendarDay.year, calendarDay.month, calendarDay.day, 9, 0, 0);
			long startTime = cal.getTimeInMillis();
			Intent intent = new Intent(calendarDay, ScheduleEdit.class);
			intent.putExtra("starttime", startTime);
			intent.putExtra("allday", false);
			calendarDay.startActivity(intent);
		} else if (calendarDay.dayEvents.get(id).getSummary().contains("instanceitemtimeforafternoon")) {
			Calendar cal = Calendar.getInstance();
			cal.set(calendarDay.year, calendarDay.month, calendarDay.day, 14, 0, 0);
			long startTime = cal.getTimeInMillis();
			Intent intent = new Intent(calendarDay, ScheduleEdit.class);
			intent.putExtra("starttime", startTime);
			intent.putExtra("allday", false);
			calendarDay.startActivity(intent);
		} else if (calendarDay.dayEvents.get(id).getSummary().contains("instanceitemtimefornight")) {
			Calendar cal = Calendar.getInstance();
			cal.set(calendarDay.year, calendarDay.month, calendarDay.day, 19, 0, 0);
			long startTime = cal.getTimeInMillis();
			Intent intent = new Intent(calendarDay, ScheduleEdit.class);
			intent.putExtra("starttime", startTime);
			intent.putExtra("allday", false);
			calendarDay.startActivity(intent);
		} else {
			// colorIndex 0 opens the schedule editor and 1 the note editor, each with the event's
			// timestamp as "id" and the index as "type"; values outside 0 to 3 start nothing.
			switch (calendarDay.dayEvents.get(id).getColorIndex()) {
			case 0: {
				Intent intent = new Intent(calendarDay, ScheduleEdit.class);
				intent.putExtra("id", calendarDay.dayEvents.get(id).getTimestamp());
				intent.putExtra("type", 0);
				calendarDay.startActivity(intent);
				break;
			}
			case 1: {
				Intent intent = new Intent(calendarDay, NoteEdit.class);
				intent.putExtra("id", calendarDay.dayEvents.get(id).getTimestamp());
				intent.putExtra("type", 1);
				calendarDay.startActivity(intent);
				break;
			}
			case 2: {
				CalendarInfo info = calendarDay.dayEvents.get(id);
				Intent intent = new Intent();
				// For index 2 the note holds a class name, started as a component of this app's
				// package with the timestamp as "id".
				intent.setComponent(new ComponentName(calendarDay, info.getNote()));
				intent.putExtra("id", info.getTimestamp());
				calendarDay.startActivity(intent);
				break;
			}
			case 3: {
				CalendarInfo info = calendarDay.dayEvents.get(id);
				// For index 3 ToolManager turns the note into a launch intent; a null result means
				// nothing is started.
				Intent intent = ToolManager.getLaunchIntent(calendarDay, info.getNote());
				if (intent != null) {
					intent.putExtra("id", info.getTimestamp());
					calendarDay.startActivity(intent);
				}
				break;
			}
			}
		}

	}
}
