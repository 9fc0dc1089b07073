/*
 * Calls setupTabs on the activity when run, so tab setup can be queued to run later.
 */
package com.sollerix.android.calendar365;

class DelayedTabSetup implements java.lang.Runnable
{

	final CalendarMain activity;

	DelayedTabSetup(CalendarMain calendarmain)
	{
		activity = calendarmain;
	}

	public void run()
	{
		activity.setupTabs();
	}
}
