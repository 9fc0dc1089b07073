/*
 * Receives the date chosen in a WheelDatePicker dialog and passes its year, month and day to
 * CalendarWeek.setDate, which moves the screen to that date.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.view.editor.DialogSelectListener;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

class DatePickListener implements DialogSelectListener {
    final CalendarWeek week;

    DatePickListener(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onSelected(WheelDatePicker view) {
        int newYear = view.getYear();
        int newMonth = view.getMonth();
        int newDay = view.getDay();
        week.setDate(newYear, newMonth, newDay);
    }
}
