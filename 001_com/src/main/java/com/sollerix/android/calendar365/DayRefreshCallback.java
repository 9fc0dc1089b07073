/*
 * Refreshes the day screen's message badge whenever a message change is reported, ignoring both
 * counts passed in.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.messagebox.MessageChangeListener;

class DayRefreshCallback implements MessageChangeListener {
    final CalendarDay day;

    DayRefreshCallback(CalendarDay calendarDay) {
        this.day = calendarDay;
    }

    @Override
    public void onMessageChanged(int MessageNum, int PoNum) {
        day.updateMessageBadge();
    }
}
