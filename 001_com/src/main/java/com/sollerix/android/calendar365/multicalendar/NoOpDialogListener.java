/*
 * Button handler with an empty body: pressing it changes no state, and its stored host is never
 * read here.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class NoOpDialogListener
        implements DialogInterface.OnClickListener {
    final AddClickListener host;

    NoOpDialogListener(AddClickListener Parent) {
        this.host = Parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
