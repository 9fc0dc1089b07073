/*
 * Resets the month screen to the date held in calendarState when its broadcast arrives; while the
 * screen is paused, it only sets settingsChanged for later handling.
 */
package com.sollerix.android.calendar365;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollerix.android.calendar365.view.MonthGridView;

import java.util.Calendar;

class DateResetReceiver extends BroadcastReceiver {
    final CalendarMonth calendarMonth;

    DateResetReceiver(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(calendarMonth.paused)
        	calendarMonth.settingsChanged = true;
        else
        {
            MonthGridView monthView = (MonthGridView)calendarMonth.viewSwitcher.getCurrentView().findViewById(0);
            // The fields are reloaded from calendarState before the title and grid use them, so
            // both show the stored date.
            calendarMonth.year = calendarMonth.calendarState.getYear();
            calendarMonth.month = calendarMonth.calendarState.getMonth();
            calendarMonth.day = calendarMonth.calendarState.getDay();
            calendarMonth.updateTitle();
            Calendar time = Calendar.getInstance();
            time.set(calendarMonth.year, calendarMonth.month, calendarMonth.day);
            monthView.setCalendar(time);
            monthView.refresh();
            // Both pending flags are cleared because this path has already redrawn the title and
            // the grid.
            calendarMonth.settingsChanged = false;
            calendarMonth.dateNeedsRefresh = false;
        }
    }
}
