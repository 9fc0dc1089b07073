/*
 * Forwards a click to CalendarRss.showPopupMenu, passing the clicked view as the anchor.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CalendarRssActionClickListener implements View.OnClickListener {
    final CalendarRss calendarRss;

    CalendarRssActionClickListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    /**
     * Opens the view-mode menu under the clicked title.
     */
    @Override
    public void onClick(View view) {
        this.calendarRss.showPopupMenu(view);
    }
}
