/*
 * Closes the MultiCalendarCreate screen directly without starting any task, so nothing is sent to
 * the server.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

class CancelClickListener
        implements View.OnClickListener {
    final MultiCalendarCreate activity;

    CancelClickListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.finish();
    }
}
