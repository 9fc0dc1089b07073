/*
 * Tapping the attached view only calls showDatePicker on the month screen; no date is changed
 * here.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class TodayClickListener2 implements View.OnClickListener {
    final CalendarMonth calendarMonth;

    TodayClickListener2(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
    public void onClick(View view) {
        calendarMonth.showDatePicker();
    }
}
