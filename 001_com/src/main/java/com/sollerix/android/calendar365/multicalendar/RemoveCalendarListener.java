package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

/**
 * Sets the access state 1 of the row whose label was clicked.
 */
class RemoveCalendarListener implements View.OnClickListener {
    final MultiCalendarCreate activity;

    RemoveCalendarListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.styleRow(v, 1);
    }
}
