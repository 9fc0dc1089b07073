/*
 * Runnable that hands its context to AlarmInitReceiver.rescheduleAlarms, so that work runs on
 * whichever thread executes the task.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.Context;

class AlarmRescheduleTask implements Runnable {
	final AlarmInitReceiver receiver;
	final Context context;
	
	AlarmRescheduleTask(AlarmInitReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
		receiver.rescheduleAlarms(context);
	}
}
