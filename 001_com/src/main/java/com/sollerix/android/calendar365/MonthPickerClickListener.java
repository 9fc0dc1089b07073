/*
 * Opens a ViewSwitchDialog anchored to the tapped view, creating a new one only when none exists
 * or the previous one is no longer showing, so repeated taps do not stack dialogs.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.view.editor.ViewSwitchDialog;

class MonthPickerClickListener implements View.OnClickListener {
    final CalendarMonth calendarMonth;

    MonthPickerClickListener(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
    public void onClick(View view) {
        if (calendarMonth.monthView == null || !calendarMonth.monthView.isShowing()){
            calendarMonth.monthView = new ViewSwitchDialog(calendarMonth, view, 170, calendarMonth.getParent());
            calendarMonth.monthView.show();
        }
    }
}
