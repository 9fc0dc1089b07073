/*
 * Opens ScheduleEdit from the month screen on any click of its view, with no extras. It first
 * prints a line to standard output.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class ListHeaderClickListener
	implements android.view.View.OnClickListener
{

	final CalendarMonth calendar;

	ListHeaderClickListener(CalendarMonth calendarmonth)
	{
		calendar = calendarmonth;
	}

	public void onClick(View view)
	{
		System.out.println("The onListHeaderClick");
		Intent intent=new Intent(calendar,ScheduleEdit.class);
		calendar.startActivity(intent);
	}
}
