/*
 * Reloads birthday data by starting a new BirthdayLoadTask. On minute time-tick broadcasts it does
 * so only when the clock reads 00:00, so once per day; any other broadcast reloads at once.
 */
package com.sollerix.birthday.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

class DateChangeReceiver extends BroadcastReceiver {
	final BirthdayActivity activity;
	DateChangeReceiver(BirthdayActivity activity){
		this.activity=activity;
	}
	public void onReceive(Context context, android.content.Intent intent) {
		// on time ticks, reload only at midnight
		if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
			Calendar cal = Calendar.getInstance();
			if(cal.get(Calendar.HOUR_OF_DAY)==0&&cal.get(Calendar.MINUTE)==0){
				new BirthdayLoadTask(activity).execute();
			}
		}  
		else
			new BirthdayLoadTask(activity).execute();  
	};
}
