/*
 * Handles a broadcast in one of two ways. If the index screen's visible flag is set, it only sets
 * pendingDateChange. Otherwise it reloads the index data at once, prints the elapsed nanoseconds
 * and clears pendingDateChange.
 */
package com.sollerix.android.calendar365;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountReceiver extends BroadcastReceiver
{

	final CalendarIndex calendarIndex;

	AccountReceiver(CalendarIndex calendarindex)
	{
		calendarIndex = calendarindex;
	}

	public void onReceive(Context context, Intent intent)
	{
		if (calendarIndex.visible)
			calendarIndex.pendingDateChange = true;
		else
		{
			long a = System.nanoTime();
			calendarIndex.reloadData();
			long b = System.nanoTime();
			System.out.println("The save schedule refresh time is: "+(b-a));
			calendarIndex.pendingDateChange = false;
		}

	}
}
