/*
 * Broadcast receiver that refreshes the week title, shows the static date and starts a
 * WeekFlagTask on the visible grid's adapter. While CalendarWeek is paused it does none of this
 * and only sets instanceChanged.
 */
package com.sollerix.android.calendar365;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import java.util.Calendar;

class ReloadReceiver extends BroadcastReceiver {
    final CalendarWeek week;

    ReloadReceiver(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (week.isPaused) {
            week.instanceChanged = true;
            return ;
        }

        week.updateWeekTitle();
        View page = week.weekSwitcher.getCurrentView();
        Calendar cal = Calendar.getInstance();
        cal.set(CalendarWeek.year, CalendarWeek.month, CalendarWeek.day);
        week.showDate(cal);
        GridView gridView = (GridView) page.findViewById(R.id.grid);
        // Passes the adapter already on screen to the task instead of replacing it, as
        // AdapterResetReceiver does.
        new WeekFlagTask(week).execute((WeekGridAdapter) gridView.getAdapter());
        week.instanceChanged = false;
    }
}
