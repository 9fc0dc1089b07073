/*
 * Moves the week view back by seven days. It reads and writes the static year, month and day held
 * on CalendarWeek.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import java.util.Calendar;

class WeekPreviousListener implements View.OnClickListener{

    final CalendarWeek week;

    WeekPreviousListener(CalendarWeek week){
        this.week = week;
    }

    @Override
    public void onClick(View v){
        Calendar rightNow = Calendar.getInstance();
        rightNow.set(Calendar.YEAR, CalendarWeek.year);
        // Calendar.MONTH is zero-based, so the stored month must be zero-based too.
        rightNow.set(Calendar.MONTH, CalendarWeek.month);
        rightNow.set(Calendar.DAY_OF_MONTH, CalendarWeek.day);
        rightNow.add(Calendar.DAY_OF_MONTH, -7);
        // Results outside 1901 to 2048 are rejected; for example, 3 January 1901 minus 7 days is
        // 1900, so nothing changes.
        if (rightNow.get(Calendar.YEAR) < 1901
                || rightNow.get(Calendar.YEAR) > 2048){
            return;
        }
        // The shared date is updated before the slide so the view redraws from the new week.
        CalendarWeek.year = rightNow.get(Calendar.YEAR);
        CalendarWeek.month = rightNow.get(Calendar.MONTH);
        CalendarWeek.day = rightNow.get(Calendar.DAY_OF_MONTH);
        week.slideToWeekBackward(rightNow);
    }
}
