/*
 * Feeds every touch on the view to the month screen's shared gestureDetector and returns its
 * result, which decides whether the touch is consumed.
 */
package com.sollerix.android.calendar365;

import android.view.MotionEvent;
import android.view.View;

class MonthTouchListener implements View.OnTouchListener {
    final CalendarMonth calendarMonth;

    MonthTouchListener(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return calendarMonth.gestureDetector.onTouchEvent(event);
    }
}
