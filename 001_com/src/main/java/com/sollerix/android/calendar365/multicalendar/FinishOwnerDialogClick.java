/*
 * Dialog button listener that finishes the object held in the owner field of the given
 * DeleteCalendarListener.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class FinishOwnerDialogClick implements DialogInterface.OnClickListener {

    final DeleteCalendarListener owner;

    FinishOwnerDialogClick(DeleteCalendarListener deletecalendarlistener) {
        owner = deletecalendarlistener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // owner.owner must be non-null when the button is clicked, or this call throws
        // NullPointerException.
        owner.owner.finish();
    }

}
