/*
 * Closes the activity's popup window, sets viewMode to 4 and then only opens the CalendarRss
 * screen's date picker.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ViewModeYearListener implements View.OnClickListener {
    final CalendarRss calendarRss;

    ViewModeYearListener(CalendarRss rss) {
        calendarRss = rss;
    }

    @Override
    public void onClick(View pView) {
        calendarRss.popupWindow.dismiss();
        calendarRss.viewMode = 4;

        calendarRss.showDatePicker();
    }
}
