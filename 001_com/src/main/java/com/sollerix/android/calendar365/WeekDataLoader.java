/*
 * Runnable that rebuilds CalendarWeek.eventCache for the static selected date and then refreshes
 * the list, header label, tool footer and list animation. For the device's current date it takes
 * one day from DayInfoLoader. For any other date it builds the list from stored schedules, sorts
 * it, and appends friend instances. listAdapter reads eventCache on each call, so notifying it
 * after the replacement is enough.
 */
package com.sollerix.android.calendar365;

import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.helper.EventComparator;
import com.sollerix.android.calendar365.entities.DayInfo;
import com.sollerix.android.calendar365.entities.DayInfoLoader;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.view.ToolGalleryLayout;

import java.sql.Date;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

class WeekDataLoader implements Runnable{
    final CalendarWeek week;

    WeekDataLoader(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void run() {
        // A new DayInfo is set first, so the else branch has an empty list to fill.
        week.eventCache = new DayInfo();
        Calendar cal = Calendar.getInstance();
        // Compared with the device's current date; in this branch cal still holds the current
        // time, and the header label below is built from it.
        if(cal.get(Calendar.YEAR) == CalendarWeek.year &&
                cal.get(Calendar.MONTH) == CalendarWeek.month &&
                cal.get(Calendar.DATE) == CalendarWeek.day)
            week.eventCache = (DayInfo) DayInfoLoader.loadDays(week, cal, 1, true).get(0);
        else {
            ScheduleDao dbAdapter = new ScheduleDao(week);
            InstanceManager manager = new InstanceManager();
            // Calendar.set changes only the date and keeps the current time, and that one instant
            // is passed as both bounds of the friend query.
            cal.set(CalendarWeek.year, CalendarWeek.month, CalendarWeek.day);
            List<CalendarEvent2> calendsRealEvents = dbAdapter.getSchedulesForDay(cal.getTime());
            for (CalendarEvent2 csrEvent : calendsRealEvents) {
                week.eventCache.getEvents().add(manager.createFromSchedule(week, csrEvent));
            }
            // Only the schedule events are sorted; friend instances are added after the sort, so
            // they follow all schedules.
            Collections.sort(week.eventCache.getEvents(), new EventComparator());
            week.eventCache.getEvents().addAll(manager.queryFriendInstances(week, cal.getTime(), cal.getTime()));
        }
        week.listAdapter.notifyDataSetChanged();
        TextView label = (TextView) week.headerView.findViewById(R.id.label);
        label.setText(week.getDayTitle(cal));
        label.setTextColor(week.themeManager.getColorStateList(R.color.text_day_day_dim));
        // Tools are looked up for selectedDate, not cal, with the same instant as both bounds.
        List tools = ToolManager.getToolsForDate(week, new Date(week.selectedDate.getMillis()), new Date(week.selectedDate.getMillis()));
        ((ToolGalleryLayout)week.footerView).setTools(tools);
        ListView eventView = (ListView) week.weekSwitcher.getCurrentView().findViewById(R.id.calendar_list);
        // Replays the list's layout animation so the new rows animate in.
        eventView.startLayoutAnimation();
    }
}
