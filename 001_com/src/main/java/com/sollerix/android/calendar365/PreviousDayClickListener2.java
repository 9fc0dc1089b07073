/*
 * Moves the CalendarRss screen one day back from the date kept in Defaults, then reloads data for
 * that day and shows the loading state while the list is hidden.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.subscription.model.Defaults;

import java.util.Calendar;

class PreviousDayClickListener2 implements View.OnClickListener {
    final CalendarRss calendarRss;

    PreviousDayClickListener2(CalendarRss rss) {
        calendarRss = rss;
    }

    @Override
    public void onClick(View view) {
        Calendar dateSelected = Calendar.getInstance();
        dateSelected.set(Defaults.viewMode, Defaults.sortOrder, Defaults.displayType);
        // Subtracting a day rolls back across month and year, so 1 January 2025 becomes 31
        // December 2024.
        dateSelected.add(Calendar.DATE, -1);
        calendarRss.loadRssByDate(dateSelected);
        calendarRss.updateHeader();
        calendarRss.loadingIcon.setVisibility(View.VISIBLE);
        calendarRss.progressBar.setVisibility(View.VISIBLE);
        calendarRss.expandableList.setVisibility(View.GONE);
        calendarRss.loadDateRange(dateSelected, dateSelected);
    }
}
