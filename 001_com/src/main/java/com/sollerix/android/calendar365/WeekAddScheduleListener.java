/*
 * Click handler that opens the schedule editor from the week view with no extras, so the editor
 * gets no preset date.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class WeekAddScheduleListener implements View.OnClickListener{

    final CalendarWeek week;

    WeekAddScheduleListener(CalendarWeek week){
        this.week = week;
    }

    @Override
    public void onClick(View v) {
        Intent schedule = new Intent(week, ScheduleEdit.class);
        week.startActivity(schedule);
    }
}
