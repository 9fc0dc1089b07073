/*
 * Shows today's reminder notification when the notify-show preference is on; AlarmService.onCreate
 * runs it once on its own thread.
 */
package com.sollerix.android.calendar365.service;

import com.sollerix.android.calendar365.reminder.ReminderNotifier;
import com.sollerix.android.calendar365.preference.DefaultPreferences;

class LoginCheckTask implements Runnable {
	final AlarmService service;

	LoginCheckTask(AlarmService service) {
		this.service = service;
	}

	public void run() {
		DefaultPreferences pref = new DefaultPreferences(service);
		if (pref.isNotifyShow()) {
			ReminderNotifier.showTodayNotification(service);
		}
	}
}
