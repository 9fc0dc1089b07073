package com.sollerix.android.calendar365.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollerix.android.calendar365.net.AlarmScheduler;

/**
 * Sets the reminders again after a boot (with the day's notice) and after a change of the time
 * or the time zone. The work runs on its own thread.
 */
public class AlarmInitReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			new Thread(new AlarmInitTask(this, context)).start();
		} else {
			new Thread(new AlarmRescheduleTask(this, context)).start();
		}
	}

	void rescheduleAlarms(Context context) {
		new AlarmScheduler(context).rescheduleAllEvents();
	}
}
