/*
 * Runs after a month-switch animation. It refreshes the grid in the switcher's current view, then
 * selects newCalendar when it is non-null. Otherwise it selects tmpSelectedDay and also marks it
 * on the grid. Last, it updates the today button.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.view.MonthGridView;

class MonthGridRefreshRunnable
	implements java.lang.Runnable
{

	final MonthSwitchAnimationListener listener;

	MonthGridRefreshRunnable(MonthSwitchAnimationListener animationListener)
	{
		listener = animationListener;
	}

	public void run()
	{

		MonthGridView gridview1 = (MonthGridView) listener.calendar.viewSwitcher.getCurrentView()
				.findViewById(0);
		gridview1.refresh();
		if (listener.newCalendar != null)
		{
			listener.calendar.onDateSelected(listener.newCalendar);
		} else
		{
			listener.calendar.onDateSelected(listener.tmpSelectedDay);
			gridview1.setSelected(listener.tmpSelectedDay);
		}
		listener.calendar.updateTodayButton();
	}
}
