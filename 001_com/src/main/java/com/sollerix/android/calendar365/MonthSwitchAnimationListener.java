/*
 * Drives the month-switch animation. On start it hides the list views in both switcher children;
 * visibility 8 is View.GONE. On end it posts MonthGridRefreshRunnable with zero delay, so the
 * refresh runs on a later message-loop pass after this callback returns. The Handler binds to the
 * calling thread's looper.
 */
package com.sollerix.android.calendar365;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ListView;

import java.util.Calendar;

class MonthSwitchAnimationListener
	implements android.view.animation.Animation.AnimationListener
{

	final CalendarMonth calendar;
	final Calendar newCalendar;
	final Calendar tmpSelectedDay;

	MonthSwitchAnimationListener(CalendarMonth calendarmonth, Calendar calendar1, Calendar calendar2)
	{
		calendar = calendarmonth;
		newCalendar = calendar1;
		tmpSelectedDay = calendar2;
	}

	public void onAnimationEnd(Animation animation)
	{
		(new Handler()).postDelayed(new MonthGridRefreshRunnable(this), 0L);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
		((ListView)calendar.viewSwitcher.getCurrentView().findViewById(R.id.listview)).setVisibility(8);
		((ListView)calendar.viewSwitcher.getNextView().findViewById(R.id.listview)).setVisibility(8);
	}
}
