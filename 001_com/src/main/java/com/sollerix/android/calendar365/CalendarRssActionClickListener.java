package com.sollerix.android.calendar365;

import android.view.View;

class CalendarRssActionClickListener implements View.OnClickListener {
    final CalendarRss calendarRss;

    CalendarRssActionClickListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    /**
     * Forwards the clicked view to onWeekClick.
     */
    @Override
    public void onClick(View view) {
        this.calendarRss.onWeekClick(view);
    }
}
