/*
 * Steps the month screen back one month. Calendar.add clamps the day, so the 31st of March becomes
 * the last day of February. A result outside years 1901 to 2048 is ignored; otherwise year, month
 * and day are stored and showEarlierMonth runs.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import java.util.Calendar;

class PreviousMonthClickListener
	implements android.view.View.OnClickListener
{

	final CalendarMonth calendar;

	PreviousMonthClickListener(CalendarMonth calendarmonth)
	{
		calendar = calendarmonth;
	}

	public void onClick(View view)
	{
		Calendar calendar1;
		calendar1 = Calendar.getInstance();
		calendar1.set(calendar.year, calendar.month, calendar.day);
		calendar1.add(Calendar.MONTH, -1);
		if (calendar1.get(Calendar.YEAR) < 1901 || calendar1.get(Calendar.YEAR) > 2048) 
			return;
		calendar.year = calendar1.get(Calendar.YEAR);
		calendar.month = calendar1.get(Calendar.MONTH);
		calendar.day = calendar1.get(Calendar.DAY_OF_MONTH);
		calendar.showEarlierMonth(calendar1);
	}
}
