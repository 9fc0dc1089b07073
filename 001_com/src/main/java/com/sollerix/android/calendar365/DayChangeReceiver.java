/*
 * Broadcast receiver that, unless the CalendarDay screen is paused, moves it back to today and
 * reloads its event list.
 */
package com.sollerix.android.calendar365;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DayChangeReceiver extends BroadcastReceiver {
	final CalendarDay day;

	DayChangeReceiver(CalendarDay day) {
		this.day = day;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!day.paused) {
			day.resetToToday();
			day.refreshEventList();
		}
	}
}
