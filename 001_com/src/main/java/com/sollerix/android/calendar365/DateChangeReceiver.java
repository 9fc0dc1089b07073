/*
 * Handles a broadcast by setting pendingUpdate when the index's visible flag is set. Otherwise it
 * rebuilds the index for the current date: it writes the year-month header, sets a date window,
 * reloads the data, reattaches the adapter and scrolls to topPosition, then clears both pending
 * flags.
 */
package com.sollerix.android.calendar365;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sollerix.android.calendar365.net.DateUtils;

import java.util.Calendar;

class DateChangeReceiver extends BroadcastReceiver
{

	final CalendarIndex calendarIndex;

	DateChangeReceiver(CalendarIndex calendarindex)
	{
		calendarIndex = calendarindex;
	}

	public void onReceive(Context context, Intent intent)
	{
		if (calendarIndex.visible)
			calendarIndex.pendingUpdate = true;
		else
		{
			Calendar instance = Calendar.getInstance();
			((TextView) calendarIndex.findViewById(R.id.index_year)).setText((new StringBuilder()).append(instance.get(Calendar.YEAR)).append("-")
					.append(DateUtils.padTwoDigits(instance.get(Calendar.MONTH) + 1)).toString());
			// The window ends 30 days after now and starts 37 days before that end, which is 7
			// days before now. Run on the 10th of a 31-day month, it spans the 3rd to the 9th of
			// the next month.
			calendarIndex.endDate = Calendar.getInstance();
			calendarIndex.endDate.add(Calendar.DATE, 30);
			calendarIndex.startDate = (Calendar) calendarIndex.endDate.clone();
			calendarIndex.startDate.add(Calendar.DATE, -37);
			calendarIndex.reloadData();
			calendarIndex.listView.setAdapter(calendarIndex.eventAdapter);
			calendarIndex.listView.setSelection(calendarIndex.topPosition);
			calendarIndex.pendingUpdate = false;
			calendarIndex.pendingDateChange = false;
		}
	}
}
