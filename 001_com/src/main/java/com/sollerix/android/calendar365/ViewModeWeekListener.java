/*
 * Closes the activity's popup window, sets viewMode to 2 and passes the tapped view to onWeekClick
 * on the CalendarRss screen.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ViewModeWeekListener implements View.OnClickListener {
    final CalendarRss calendarRss;

    ViewModeWeekListener(CalendarRss rss) {
        calendarRss = rss;
    }

    @Override
    public void onClick(View pView) {
        calendarRss.popupWindow.dismiss();
        calendarRss.viewMode = 2;
        calendarRss.onWeekClick(pView);
    }
}
