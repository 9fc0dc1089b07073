/*
 * Ignores the unread and total counts it receives and only asks the month screen to refresh its
 * unread badge.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.messagebox.MessageChangeListener;

class MonthRefreshListener implements MessageChangeListener {
    final CalendarMonth calendarMonth;

    MonthRefreshListener(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
    public void onMessageChanged(int unread, int total) {
        calendarMonth.refreshUnreadBadge();
    }
}
