/*
 * Opens CalendarRss for the day screen's date, passing that date in epoch milliseconds as the time
 * extra.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class RssOpenClickListener implements View.OnClickListener {
    final CalendarDay day;

    RssOpenClickListener(CalendarDay calendarDay) {
        this.day = calendarDay;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(day, CalendarRss.class);
        intent.putExtra("time", day.currentDate.getTimeInMillis());
        day.startActivity(intent);
    }
}
