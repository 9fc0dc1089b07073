/*
 * Click handler that moves the shared static date seven days forward and slides the week view
 * forward. If the result falls outside the years 1901 to 2048, nothing changes.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import java.util.Calendar;

class NextWeekClickListener implements View.OnClickListener {
    final CalendarWeek week;

    NextWeekClickListener(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onClick(View view) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, CalendarWeek.year);
        cal.set(Calendar.MONTH, CalendarWeek.month);
        cal.set(Calendar.DATE, CalendarWeek.day);

        // Adding 7 days rolls the month and year as needed. The static fields are written only
        // after the range check passes, so a rejected step leaves them as they were.
        cal.add(Calendar.DATE, 7);
        if(cal.get(Calendar.YEAR) < 1901 || cal.get(Calendar.YEAR) > 2048)
            return;
        CalendarWeek.year = cal.get(Calendar.YEAR);
        CalendarWeek.month = cal.get(Calendar.MONTH);
        CalendarWeek.day = cal.get(Calendar.DATE);
        week.slideToWeekForward(cal);
    }
}
