/*
 * Works out in the background which days of the shown week have marks and applies them to the week
 * grid's adapter. doInBackground reads the week's schedules, turns them into day-of-month flags
 * and maps those onto the seven days. It then ORs in birthday marks. The flags are applied only if
 * the adapter is still the one on the current page.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.widget.GridView;

import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.helper.MonthDayMarker;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;

import java.util.Calendar;
import java.util.List;

class WeekFlagTask extends AsyncTask<WeekGridAdapter, Integer, boolean[]> {
    WeekGridAdapter weekAdapter;
    final CalendarWeek calendarWeek;


    WeekFlagTask(CalendarWeek week) {
        this.calendarWeek = week;
    }


    protected void applyResult(final boolean[] flags) {
        GridView gridView = (GridView) calendarWeek.weekSwitcher.getCurrentView().findViewById(R.id.grid);

        // Only update the adapter if it is still the one shown in the current page
        if(weekAdapter.equals(gridView.getAdapter())) {
            weekAdapter.setSelected(flags);
            weekAdapter.notifyDataSetChanged();
        }
        super.onPostExecute(flags);
    }


    @Override
    protected boolean[] doInBackground(WeekGridAdapter... weekAdapters) {
        // The first argument is the adapter to update; it is kept in a field so applyResult can
        // compare it with the visible grid.
        weekAdapter = weekAdapters[0];
        boolean[] flags = new boolean[8];
        Calendar weekStart = (Calendar) calendarWeek.weekStart.clone();
        // Times are cleared to midnight so the query runs from the start of the first day to the
        // start of the day after the seventh.
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        weekStart.set(Calendar.MILLISECOND, 0);
        Calendar weekStart1 = (Calendar) weekStart.clone();
        Calendar weekEnd = (Calendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 7);
        Calendar weekEnd1 = (Calendar) weekEnd.clone();
        // The birthday range ends one hour before the next week starts, which keeps it within the
        // seven days.
        weekEnd1.add(Calendar.HOUR_OF_DAY, -1);
        ScheduleDao dao = new ScheduleDao(calendarWeek);
        List schedules = dao.getSchedulesBetween(weekStart.getTime(), weekEnd.getTime());
        MonthDayMarker marker = new MonthDayMarker();
        boolean[] markedDays = marker.markWeekDays(schedules, weekStart.getTime());
        System.out.println("The week flag task "+schedules.size());

        Calendar day = (Calendar) calendarWeek.weekStart.clone();
        for (int i = 0; i < 7; ++i) {
            int dom = day.get(Calendar.DAY_OF_MONTH);
            // markedDays is indexed by day of month, so a week crossing a month end reads, for
            // example, 30, 31 and then 1 from the same array.
            if (markedDays[dom]) {
                flags[i] = true;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Merge birthday marks into the day flags
        List<Boolean> dayMarks = BirthdayAlarmScheduler.getInstance(calendarWeek).getDayMarks(weekStart1, weekEnd1);
        for (int i = 0; i < dayMarks.size(); i++) {
            // Birthday marks line up with the week by position, so index 0 is the first day of the
            // week.
            flags[i] = flags[i] | dayMarks.get(i);
        }
        return flags;
    }


    @Override
    protected void onPostExecute(final boolean[] flags) {
        applyResult(flags);
    }
}
