/*
 * Reacts to a choice in a two-item action dialog for the calendar being edited, reaching the
 * activity through the host's activity field. Choice 0 starts CalendarActionTask action 0. For a
 * subscribed calendar it first asks for confirmation, and ConfirmUnbindListener starts the same
 * action. Choice 1 starts action 3 at once, and any other position is ignored.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CalendarActionDialogListener
        implements DialogInterface.OnClickListener {
    final AddClickListener host;

    CalendarActionDialogListener(AddClickListener activity) {
        this.host = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                if (this.host.activity.editCalendar.isSubscribed()) {
                    // The task runs only from ConfirmUnbindListener. CancelBindListener does
                    // nothing, so cancelling leaves the calendar untouched.
                    new AlertDialog.Builder(this.host.activity).setTitle(2131165465).setMessage(this.host.activity.getString(2131165861)).setPositiveButton(2131165469, new ConfirmUnbindListener(this)).setNegativeButton(2131165467, new CancelBindListener(this)).show();
                    break;
                }
                CalendarActionTask actionTask = new CalendarActionTask(this.host.activity, this.host.activity.getString(2131165854), 0);
                actionTask.execute(new Long[0]);
                break;
            }
            case 1: {
                CalendarActionTask actionTask = new CalendarActionTask(this.host.activity, this.host.activity.getString(2131165855), 3);
                actionTask.execute(new Long[0]);
                break;
            }
            default:
                break;
        }
    }
}
