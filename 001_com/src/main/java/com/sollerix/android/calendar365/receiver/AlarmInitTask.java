/*
 * Runnable that rebuilds every scheduled alarm through AlarmScheduler and then shows today's
 * notification, but only when the default preferences enable it. The rescheduling happens whatever
 * the preference is, on whichever thread runs the task.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.Context;

import com.sollerix.android.calendar365.net.AlarmScheduler;
import com.sollerix.android.calendar365.reminder.ReminderNotifier;
import com.sollerix.android.calendar365.preference.DefaultPreferences;

class AlarmInitTask implements Runnable {
	
	final AlarmInitReceiver receiver;
	final Context context;
	
	AlarmInitTask(AlarmInitReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
        alarmScheduler.rescheduleAllEvents();
        DefaultPreferences defaultPreferences = new DefaultPreferences(context);
        if (defaultPreferences.isNotifyShow()) {
            ReminderNotifier.showTodayNotification(context);
        }
	}

}
