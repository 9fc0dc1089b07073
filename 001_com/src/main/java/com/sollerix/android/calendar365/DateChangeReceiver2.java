/*
 * Refreshes the month screen when a date-change broadcast arrives, or only marks it for refresh
 * while the screen is paused.
 */
package com.sollerix.android.calendar365;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollerix.android.calendar365.view.MonthGridView;

class DateChangeReceiver2 extends BroadcastReceiver {
    final CalendarMonth calendarMonth;

    DateChangeReceiver2(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(calendarMonth.paused)
            calendarMonth.dateNeedsRefresh = true;
        else
        {
            calendarMonth.updateTitle();
            MonthGridView monthView = (MonthGridView)calendarMonth.viewSwitcher.getCurrentView().findViewById(0);
            monthView.refresh();
            // When a day has been clicked, the event list is rebuilt for it; when none has, the
            // cached events are cleared and the adapter is told, so the list empties.
            if(monthView.getClickTime() != null)
                calendarMonth.onDateSelected(monthView.getClickTime());
            else
            {
                calendarMonth.eventCache.getEvents().clear();
                calendarMonth.adapter.notifyDataSetChanged();
            }
            calendarMonth.dateNeedsRefresh = false;
        }

    }
}
