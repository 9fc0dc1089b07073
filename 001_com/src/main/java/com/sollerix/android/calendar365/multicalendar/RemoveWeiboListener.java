package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

/**
 * Sets the access state 2 of the row whose label was clicked.
 */
class RemoveWeiboListener implements View.OnClickListener {
    final MultiCalendarCreate activity;

    RemoveWeiboListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.styleRow(v, 2);
    }
}
