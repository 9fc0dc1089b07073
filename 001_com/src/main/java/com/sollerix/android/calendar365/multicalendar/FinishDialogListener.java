/*
 * Dialog button that finishes the activity held by the host AddClickListener, so the screen closes
 * when it is pressed.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class FinishDialogListener
        implements DialogInterface.OnClickListener {
    final AddClickListener host;

    FinishDialogListener(AddClickListener Parent) {
        this.host = Parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.activity.finish();
    }
}
