/*
 * Click handler that ignores the clicked view and opens CalendarWeek's date picker.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final CalendarWeek week;

    RefreshClickListener2(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onClick(View v) {
        week.showDatePicker();
    }
}
