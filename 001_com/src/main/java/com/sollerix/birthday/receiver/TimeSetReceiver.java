/*
 * Asks BirthdayAlarmScheduler to refresh all alarms whenever this receiver gets a broadcast,
 * without checking the intent's action.
 */
package com.sollerix.birthday.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollerix.birthday.logic.BirthdayAlarmScheduler;

public class TimeSetReceiver extends BroadcastReceiver {

	private BirthdayAlarmScheduler birthdayManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println(">>>TimeSetReceiver.onReceive");
		birthdayManager = BirthdayAlarmScheduler.getInstance(context);
		birthdayManager.refreshAlarms();
	}

}
