/*
 * Dialog button listener that closes the owning add-contact activity by calling finish on it,
 * whichever button was pressed.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class AddContactDialogFinishListener implements DialogInterface.OnClickListener {

    final MultiCalendarAddContact activity;

    AddContactDialogFinishListener(
    	MultiCalendarAddContact multicalendaraddcontact) {
        activity = multicalendaraddcontact;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
