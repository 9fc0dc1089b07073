/*
 * Advances the month screen by one month on tap, ignoring taps that would leave the years 1901 to
 * 2048.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import java.util.Calendar;

class NextMonthClickListener implements View.OnClickListener {
    final CalendarMonth calendarMonth;

    NextMonthClickListener(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
    public void onClick(View v) {
        Calendar newTime = Calendar.getInstance();
        newTime.set(calendarMonth.year,calendarMonth.month,calendarMonth.day);
        newTime.add(Calendar.MONTH, 1);
        if(newTime.get(Calendar.YEAR) >= 1901 && newTime.get(Calendar.YEAR) <= 2048){
            calendarMonth.year = newTime.get(Calendar.YEAR);
            calendarMonth.month = newTime.get(Calendar.MONTH);
            // The day is taken from the moved Calendar, which caps it at the month's end, so 31
            // January 2024 becomes 29 February.
            calendarMonth.day = newTime.get(Calendar.DATE);
            calendarMonth.showLaterMonth(newTime);
        }
    }
}
