/*
 * Reads the clicked view's Integer tag: 0 opens the add menu, and any other value opens the delete
 * dialog for that item id.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

class TagClickListener
        implements View.OnClickListener {
    final MultiCalendarCreate activity;

    TagClickListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer, because a missing tag fails on unboxing.
        int id = (Integer) v.getTag();
        if (id == 0) {
            this.activity.showAddMenu();
        } else {
            this.activity.showDeleteItemDialog(id);
        }
    }
}
