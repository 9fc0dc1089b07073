/*
 * Positive-button handler of the schedule delete confirmation. It loads the schedule and its
 * calendar, and deletes only when the calendar status is at least Calendar365.KIND_ALL_DAY, then
 * rebuilds reminder alarms through AlarmScheduler. Otherwise it shows a toast; any exception shows
 * the failure message.
 */
package com.sollerix.android.calendar365.calendar;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.net.AlarmScheduler;

class ScheduleDeleteListener implements DialogInterface.OnClickListener {

    final ScheduleItemClickListener scheduleListener;

    ScheduleDeleteListener(ScheduleItemClickListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            ScheduleDao control = new ScheduleDao(scheduleListener.context);
            CalendarEvent2 event = control.findScheduleById(scheduleListener.id);
            Calendar365 calendarFormat = control.findCalendarByUuid(event.getCalendarUuid());
            if (calendarFormat.getStatus() >= Calendar365.KIND_ALL_DAY) {
                // The schedule is marked deleted before the reminders are rebuilt, so the rebuild
                // runs against the updated data.
                control.markScheduleDeleted(scheduleListener.id);
                AlarmScheduler.scheduleReminders(scheduleListener.context);
            } else {
                Toast.makeText(scheduleListener.context, R.string.delete_from_readable_calendar, 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(scheduleListener.context, scheduleListener.context.getString(R.string.delete_failed_message), 0).show();
        }
    }
}
