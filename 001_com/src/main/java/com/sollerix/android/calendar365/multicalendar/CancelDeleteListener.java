package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

/**
 * Closes the dialog and keeps everything as it is.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final MultiCalendarCreate activity;

    CancelDeleteListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
