/*
 * Runnable that reschedules the alarm whose id AlarmReceiver passed in and then rebuilds the
 * reminders, in that order, away from the receiver's thread.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.Context;

import com.sollerix.android.calendar365.net.AlarmScheduler;

class AlarmRefreshTask implements Runnable{
	final AlarmReceiver receiver;
	final Context context;
	final long eventId;
	
	AlarmRefreshTask(AlarmReceiver receiver, Context context, long eventId) {
		this.receiver = receiver;
		this.context = context;
		this.eventId = eventId;
	}

	@Override
	public void run() {
		AlarmScheduler scheduler = new AlarmScheduler(context);
		scheduler.rescheduleById(eventId);
		AlarmScheduler.scheduleReminders(context);
	}
}
