/*
 * Dismisses the alert currently shown. It reschedules reminders, drops that alarm from the owner's
 * list, moves to a neighbouring alarm or cancels the dialog when none remain, and cancels
 * notification 32771.
 */
package com.sollerix.android.calendar365;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.sollerix.android.calendar365.net.AlarmScheduler;

class AlertDismissListener implements View.OnClickListener {
    final CalendarAlert owner;

    AlertDismissListener(CalendarAlert calendarAlert) {
        this.owner = calendarAlert;
    }

    /**
     * 忽略当前提醒
     */
    @Override
    public void onClick(View v) {
    	AlarmScheduler.scheduleReminders(owner);
        owner.alarms.remove(owner.currentIndex);
        // Removing the last element leaves currentIndex equal to size, so it steps back. For
        // example, size 3 at index 2 becomes size 2 at index 1, and size 1 at index 0 gives -1.
        if (owner.currentIndex == owner.alarms.size()) {
            owner.currentIndex--;
        }
        if (owner.currentIndex < 0) {
            owner.alertDialog.cancel();
        } else {
            owner.populateDialog();
        }

        NotificationManager notificationManager = (NotificationManager)owner.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(32771);
    }
}
