/*
 * Decides what a tap on a day cell does by comparing the tapped date with the displayed month.
 * Later dates page forward, earlier ones page back, and dates inside the month select that day.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.view.MonthGridView;

import java.util.Calendar;

class DayClickListener implements View.OnClickListener {
    final CalendarMonth calendarMonth;

    /**
     * Packs a date into one comparable int with a zero-based month: 15 March 2024 gives 2024*10000
     * + 2*100 + 15 = 20240215.
     */
    private static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    DayClickListener(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
    public void onClick(View view) {
        MonthGridView monthGirdView = (MonthGridView)view;

        Calendar openTime = monthGirdView.getClickTime();
        if(openTime == null)
            return ;

        Calendar nowTime = Calendar.getInstance();
        // Day 0 is replaced by 1 because a lenient Calendar would read 0 as the last day of the
        // previous month.
        nowTime.set(calendarMonth.year, calendarMonth.month, calendarMonth.day == 0 ? 1 : calendarMonth.day);
        // nowTime now holds the month's last day; for February 2024 its key is 20240129, so a tap
        // on 1 March (20240201) pages forward.
        nowTime.set(Calendar.DAY_OF_MONTH, nowTime.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Comparing local year, month and day fields compares whole days and ignores the time of day.
        if(dayKey(openTime) > dayKey(nowTime)){
            calendarMonth.year = openTime.get(Calendar.YEAR);
            calendarMonth.month = openTime.get(Calendar.MONTH);
            calendarMonth.day = openTime.get(Calendar.DATE);
            calendarMonth.showLaterMonth(openTime);
        } else {
            nowTime.set(Calendar.DAY_OF_MONTH, 1);
            if(dayKey(openTime) < dayKey(nowTime)){
                calendarMonth.year = openTime.get(Calendar.YEAR);
                calendarMonth.month = openTime.get(Calendar.MONTH);
                calendarMonth.day = openTime.get(Calendar.DATE);
                calendarMonth.showEarlierMonth(openTime);
            } else {
                calendarMonth.day = openTime.get(Calendar.DATE);
                calendarMonth.dayGridHelper.selectDay(calendarMonth.day);
                calendarMonth.onDateSelected(openTime);
                calendarMonth.updateTodayButton();
            }
        }
    }
}
