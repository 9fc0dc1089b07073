/*
 * Dialog button handler that starts CalendarActionTask with action 3, the share-revoking call,
 * using the progress text of that action.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class ConfirmDeleteListener
        implements DialogInterface.OnClickListener {
    final AddClickListener host;

    ConfirmDeleteListener(AddClickListener Parent) {
        this.host = Parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CalendarActionTask actionTask = new CalendarActionTask(this.host.activity, this.host.activity.getString(2131165855), 3);
        actionTask.execute(new Long[0]);
    }
}
