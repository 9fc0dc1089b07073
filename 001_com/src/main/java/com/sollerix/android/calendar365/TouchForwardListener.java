/*
 * Touch listener that hands each event to CalendarWeek's gesture detector and reports the event as
 * consumed only when the detector handled it.
 */
package com.sollerix.android.calendar365;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {
    final CalendarWeek week;

    TouchForwardListener(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return week.gestureDetector.onTouchEvent(event);
    }
}
