/*
 * Opens CalendarRss on click, passing the time in millis of calendarState as the "time" extra.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class RssClickListener
	implements android.view.View.OnClickListener
{

	final CalendarMonth calendar;

	RssClickListener(CalendarMonth calendarmonth)
	{
		calendar = calendarmonth;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(calendar, CalendarRss.class);
		intent.putExtra("time", calendar.calendarState.getTimeMillis());
		calendar.startActivity(intent);
	}
}
