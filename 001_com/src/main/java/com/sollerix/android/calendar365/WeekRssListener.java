/*
 * Opens the RSS page from the week view and passes the selected date's milliseconds as the "time"
 * extra.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class WeekRssListener implements View.OnClickListener{

    final CalendarWeek week;

    WeekRssListener(CalendarWeek week){
        this.week = week;
    }

    @Override
    public void onClick(View v) {
        Intent rss = new Intent(week, CalendarRss.class);
        rss.putExtra("time", week.selectedDate.getMillis());
        week.startActivity(rss);
    }
}
