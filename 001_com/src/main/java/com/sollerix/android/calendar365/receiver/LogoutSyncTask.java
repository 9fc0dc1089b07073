/*
 * Runnable that SyncReceiver starts for the after-logout action. It shows today's notification
 * only when the default preferences enable it.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.Context;

import com.sollerix.android.calendar365.reminder.ReminderNotifier;
import com.sollerix.android.calendar365.preference.DefaultPreferences;

class LogoutSyncTask implements Runnable {
	final SyncReceiver receiver;
	final Context context;
	
	LogoutSyncTask(SyncReceiver receiver, Context context){
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
        DefaultPreferences defaultPreferences = new DefaultPreferences(context);
        // The preference is read on each run, so a change applies from the next logout.
        if (defaultPreferences.isNotifyShow()) {
            ReminderNotifier.showTodayNotification(context);
        }
	}
}
