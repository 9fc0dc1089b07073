/*
 * Chooses how MultiCalendarCreate saves. A subscribed calendar in edit mode goes through
 * CalendarSyncTask action 1. Otherwise a non-blank name starts CalendarActionTask action 1 when
 * editing or action 2 when creating.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;
import android.widget.Toast;

class SaveClickListener
        implements View.OnClickListener {
    final MultiCalendarCreate activity;

    SaveClickListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (this.activity.isEditMode && this.activity.editCalendar != null && this.activity.editCalendar.isSubscribed()) {
            CalendarSyncTask task = new CalendarSyncTask(this.activity, this.activity.getString(2131165852), 1);
            task.execute(new Long[0]);
        } else if (this.activity.calendarName.getText().toString().trim().length() > 0) {
            CalendarActionTask task;
            if (this.activity.isEditMode) {
                task = new CalendarActionTask(this.activity, this.activity.getString(2131165852), 1);
            } else {
                task = new CalendarActionTask(this.activity, this.activity.getString(2131165851), 2);
            }
            task.execute(new Long[0]);
        } else {
            Toast.makeText(this.activity, this.activity.getString(2131165853), 1).show();
        }
    }
}
