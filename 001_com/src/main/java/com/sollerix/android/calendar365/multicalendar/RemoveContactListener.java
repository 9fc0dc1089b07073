package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

/**
 * Sets the access state 3 of the row whose label was clicked.
 */
class RemoveContactListener implements View.OnClickListener {
    final MultiCalendarCreate activity;

    RemoveContactListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.styleRow(v, 3);
    }
}
