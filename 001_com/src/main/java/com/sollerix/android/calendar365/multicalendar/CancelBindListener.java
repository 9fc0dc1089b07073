/*
 * Negative button of the subscribed-calendar confirmation. It has an empty body, so the dialog
 * simply closes and no task runs.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class CancelBindListener
        implements DialogInterface.OnClickListener {
    final CalendarActionDialogListener parent;

    CancelBindListener(CalendarActionDialogListener Parent) {
        this.parent = Parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
