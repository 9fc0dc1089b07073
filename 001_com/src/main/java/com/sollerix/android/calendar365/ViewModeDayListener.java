/*
 * Closes the activity's popup window, sets viewMode to 1, loads today's data and refreshes the
 * header of the CalendarRss screen.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ViewModeDayListener implements View.OnClickListener {
    final CalendarRss calendarRss;

    ViewModeDayListener(CalendarRss rss) {
        calendarRss = rss;
    }

    @Override
    public void onClick(View pView) {
        calendarRss.popupWindow.dismiss();
        calendarRss.viewMode = 1;
        calendarRss.loadToday();
        calendarRss.updateHeader();
    }
}
