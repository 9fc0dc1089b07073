/*
 * Dialog button listener that hands a name, captured at construction, back to the owning
 * add-contact activity.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class AddContactConfirmListener implements DialogInterface.OnClickListener {
    final MultiCalendarAddContact activity;

    final String name;

    AddContactConfirmListener(MultiCalendarAddContact multicalendaraddcontact, String s) {
        activity = multicalendaraddcontact;
        name = s;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button wired to this listener returns the same
        // stored name through returnResult.
        activity.returnResult(name);
    }
}
