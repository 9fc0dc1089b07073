/*
 * Rebuilds CalendarMonth.eventCache for the selected year, month and day, then refreshes the month
 * screen. It gives the footer gallery the tools for the calendarState date. It then loads the day
 * through DayInfoLoader when that day is today, or through a schedule query otherwise. Last, it
 * notifies the adapter, writes the header label, and shows and animates the list in the current
 * switcher view. eventCache is replaced with an empty DayInfo first, so earlier events never carry
 * over.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.helper.EventComparator;
import com.sollerix.android.calendar365.entities.DayInfo;
import com.sollerix.android.calendar365.entities.DayInfoLoader;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.view.ToolGalleryLayout;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class DayEventsLoader
	implements java.lang.Runnable
{

	final CalendarMonth calendar;

	DayEventsLoader(CalendarMonth calendarmonth)
	{
		calendar = calendarmonth;
	}

	public void run()
	{
		ScheduleDao dba = new ScheduleDao(calendar);
		InstanceManager im = new InstanceManager();
		calendar.eventCache = new DayInfo();
		Calendar c = Calendar.getInstance();
		List tools=ToolManager.getToolsForDate(calendar, new Date(calendar.calendarState.getMillis()), new Date(calendar.calendarState.getMillis()));
		((ToolGalleryLayout) calendar.footerView).setTools(tools);
		// Today is matched field by field against the current clock, so any other day takes the
		// query branch below.
		if (c.get(Calendar.YEAR) == calendar.year && c.get(Calendar.MONTH) == calendar.month
				&& c.get(Calendar.DAY_OF_MONTH) == calendar.day)
		{
			calendar.eventCache = (DayInfo) DayInfoLoader.loadDays(calendar, c, 1, true).get(0);
		} else
		{
			// Only year, month and day are replaced, so the hour fields keep the current time of
			// day; month is 0-based, as Calendar expects.
			c.set(calendar.year, calendar.month, calendar.day);
			List<CalendarEvent2> l = dba.getSchedulesForDay(c.getTime());
			for (CalendarEvent2 item : l)
			{
				DateUtils.createDateTimeFormat();
				calendar.eventCache.getEvents().add(im.createFromSchedule(calendar, item));
			}
			// Only the schedules are sorted; friend instances are appended after the sort and keep
			// their query order.
			Collections.sort(calendar.eventCache.getEvents(), new EventComparator());
			calendar.eventCache.getEvents().addAll(im.queryFriendInstances(calendar, c.getTime(), c.getTime()));
		}
		// Called once eventCache is complete, so the adapter redraws with the whole day.
		calendar.adapter.notifyDataSetChanged();
		((TextView) calendar.headerView.findViewById(R.id.day_number)).setText(calendar.formatDateLabel(c));
		((ListView) calendar.viewSwitcher.getCurrentView().findViewById(R.id.listview)).setVisibility(View.VISIBLE);
		((ListView) calendar.viewSwitcher.getCurrentView().findViewById(R.id.listview)).startLayoutAnimation();
	}
}
