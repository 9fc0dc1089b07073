/*
 * Finishes the public calendar screen on click; the listener holds the activity so that it can
 * close it.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CloseRssCalendarOnClickListener implements View.OnClickListener {

    final RssCalendar calendar;

    CloseRssCalendarOnClickListener(final RssCalendar calendar) {
        this.calendar = calendar;
    }

    public void onClick(View v) {
        calendar.finish();
    }
}
