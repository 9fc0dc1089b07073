/*
 * Dialog button whose click does nothing. Pressing it leaves only the dialog's standard dismissal.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CalendarAccountManager owner;

    DismissDialogListener(CalendarAccountManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
