/*
 * Opens the add menu of MultiCalendarCreate when the clicked view's id is 0. Clicks on views with
 * any other id do nothing.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

class ClickDispatchListener
        implements View.OnClickListener {
    final MultiCalendarCreate activity;

    ClickDispatchListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 0) {
            this.activity.showAddMenu();
        }
    }
}
