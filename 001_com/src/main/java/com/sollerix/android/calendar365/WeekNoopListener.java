/*
 * Click handler for the week view that consumes a click and does nothing.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class WeekNoopListener implements View.OnClickListener{

    final CalendarWeek week;

    WeekNoopListener(CalendarWeek week){
        this.week = week;
    }

    @Override
    public void onClick(View v) {
    }
}
