/*
 * Message-change listener that ignores both counts and just asks CalendarWeek to recompute its
 * badge on every change.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.messagebox.MessageChangeListener;

class ConfirmListener implements MessageChangeListener {
    final CalendarWeek week;

    ConfirmListener(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onMessageChanged(int messageCount, int weiboCount) {
        week.updateBadge();
    }
}
