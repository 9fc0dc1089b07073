/*
 * Passes the year, month and day read from the wheel picker straight to the month screen's setDate
 * when a date is chosen in the dialog.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.view.editor.WheelDatePicker;
import com.sollerix.android.calendar365.view.editor.DialogSelectListener;

class DatePickedListener implements DialogSelectListener {
    final CalendarMonth calendarMonth;

    DatePickedListener(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
    public void onSelected(WheelDatePicker datePicker) {
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDay();
        calendarMonth.setDate(year, month, day);
    }
}
