/*
 * Broadcast receiver that rebuilds the visible week grid with a fresh WeekGridAdapter, after
 * refreshing the week title. While CalendarWeek is paused it does no drawing and only records the
 * change in firstDayChanged.
 */
package com.sollerix.android.calendar365;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

class AdapterResetReceiver extends BroadcastReceiver {
    final CalendarWeek week;

    AdapterResetReceiver(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (week.isPaused) {
            week.firstDayChanged = true;
            return ;
        }
        week.updateWeekTitle();
        View view = week.weekSwitcher.getCurrentView();
        GridView grid = (GridView)view.findViewById(R.id.grid);
        grid.setAdapter(new WeekGridAdapter(week, context));
        // Cleared because the grid has just been rebuilt.
        week.firstDayChanged = false;
    }
}
