/*
 * On a background thread, reschedules the alarms of the first event passed in and then schedules
 * reminders using the edit screen as context. Only the first event is used, and the task returns
 * nothing.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.net.AlarmScheduler;

class ScheduleSaveTask extends AsyncTask<CalendarEvent2, Void, Void> {
    final ScheduleEdit edit;
    
    ScheduleSaveTask(ScheduleEdit edit) {
		this.edit = edit;
	}

	protected Void saveSchedule(CalendarEvent2... params) {
        final AlarmScheduler alarmService = new AlarmScheduler(edit);
        alarmService.rescheduleEvent(params[0]);
        AlarmScheduler.scheduleReminders(edit);
        return null;
    }

    @Override
    protected Void doInBackground(CalendarEvent2... params) {
        return saveSchedule(params);
    }
	
}
