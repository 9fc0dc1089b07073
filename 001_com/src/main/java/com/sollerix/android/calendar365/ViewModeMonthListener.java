/*
 * Closes the activity's popup window, sets viewMode to 3 and passes the tapped view to
 * onSevenDayClick on the CalendarRss screen.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ViewModeMonthListener implements View.OnClickListener {
    final CalendarRss calendarRss;

    ViewModeMonthListener(CalendarRss rss) {
        calendarRss = rss;
    }

    @Override
    public void onClick(View pView) {
        calendarRss.popupWindow.dismiss();
        calendarRss.viewMode = 3;
        calendarRss.onSevenDayClick(pView);
    }
}
