/*
 * Moves the week screen to the current date when clicked.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import java.util.Calendar;

/**
 * The week screen's "back to today" button.
 */
class TodayClickListener3 implements View.OnClickListener {
    final CalendarWeek week;

    TodayClickListener3(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onClick(View v) {
        // Read at click time in the default time zone. MONTH is passed unchanged, as Calendar's
        // 0-based value.
        Calendar today = Calendar.getInstance();
        week.setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }
}
