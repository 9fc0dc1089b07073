/*
 * Positive button of the subscribed-calendar prompt shown by CalendarActionDialogListener. It
 * starts CalendarActionTask action 0, the delete call, reaching the activity through host.host.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class ConfirmUnbindListener
        implements DialogInterface.OnClickListener {
    final CalendarActionDialogListener host;

    ConfirmUnbindListener(CalendarActionDialogListener Parent) {
        this.host = Parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CalendarActionTask actionTask = new CalendarActionTask(this.host.host.activity, this.host.host.activity.getString(2131165854), 0);
        actionTask.execute(new Long[0]);
    }
}
