/*
 * On any broadcast it receives, without checking the action, it first has BirthdayAlarmScheduler
 * schedule missed alarms and then registers all alarms again.
 */
package com.sollerix.birthday.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollerix.birthday.logic.BirthdayAlarmScheduler;

public class BootReceiver extends BroadcastReceiver {

	private BirthdayAlarmScheduler birthdayManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println(">>>BootReceiver.onReceive");
		birthdayManager = BirthdayAlarmScheduler.getInstance(context);
		birthdayManager.scheduleMissedAlarms();
		birthdayManager.registerAlarms();
	}

}
