/*
 * Click handler that finishes the Google calendar account screen it was built with, closing it
 * without setting a result.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class GoogleCalendarCloseListener implements View.OnClickListener {
    final CalendarAccountGoogleCalendar owner;

    GoogleCalendarCloseListener(CalendarAccountGoogleCalendar calendar) {
        owner = calendar;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
