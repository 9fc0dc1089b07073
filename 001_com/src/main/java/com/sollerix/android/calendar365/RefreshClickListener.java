/*
 * Click handler that starts city selection by calling chooseCity on CalendarRss.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CalendarRss calendarRss;

    RefreshClickListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public void onClick(View view) {
        this.calendarRss.chooseCity();
    }
}
