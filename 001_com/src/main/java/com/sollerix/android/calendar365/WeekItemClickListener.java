/*
 * Item click on a week cell: shows that cell's date, copies the static year, month and day into
 * selectedDate, updates the today button and redraws the strip.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

class WeekItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarWeek week;

    WeekItemClickListener(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        week.showDate((Calendar) parent.getAdapter().getItem(position));
        // Runs after showDate and reads the static date fields; the adapter is notified last so
        // the cells restyle against the new selection.
        week.selectedDate.setDate(CalendarWeek.year, CalendarWeek.month, CalendarWeek.day);
        week.updateTodayButton();
        ((WeekGridAdapter) parent.getAdapter()).notifyDataSetChanged();
    }
}
