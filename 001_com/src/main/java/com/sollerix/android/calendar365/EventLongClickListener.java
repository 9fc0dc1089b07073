/*
 * Handles a long press on a month list item by opening the item dialog for the item's timestamp
 * and color index. Positions whose adapter view type is -2 return false, so the event is not
 * consumed there.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.calendar.InstanceManager;

class EventLongClickListener
	implements android.widget.AdapterView.OnItemLongClickListener
{

	final CalendarMonth calendar;

	EventLongClickListener(CalendarMonth calendarmonth)
	{
		calendar = calendarmonth;
	}

	public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
	{
		int j = adapterview.getAdapter().getItemViewType(i);

		if (j == -2)
			return false;
		CalendarInfo ins = (CalendarInfo) adapterview.getItemAtPosition(i);

		InstanceManager.showItemDialog(calendar, ins.getTimestamp(), ins.getColorIndex());

		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
