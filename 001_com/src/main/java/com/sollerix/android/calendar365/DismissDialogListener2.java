/*
 * Button handler that only dismisses its dialog; dismiss, unlike cancel, does not run the dialog's
 * cancel listener.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final CalendarRss calendarRss;

    DismissDialogListener2(CalendarRss rss) {
        calendarRss = rss;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
