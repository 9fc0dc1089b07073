/*
 * Dialog button with an empty body: pressing it changes no state, and the stored host is never
 * read.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class IgnoreDialogListener
        implements DialogInterface.OnClickListener {
    final AddClickListener host;

    IgnoreDialogListener(AddClickListener Parent) {
        this.host = Parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
