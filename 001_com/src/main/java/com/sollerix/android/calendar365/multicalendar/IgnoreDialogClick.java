/*
 * Dialog button listener holding a DeleteCalendarListener; its onClick leaves the owner untouched,
 * unlike FinishOwnerDialogClick, which finishes it.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class IgnoreDialogClick implements DialogInterface.OnClickListener {

    final DeleteCalendarListener owner;

    IgnoreDialogClick(DeleteCalendarListener deletecalendarlistener) {
        owner = deletecalendarlistener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

}
