/*
 * Handles the delete button of the confirmation dialog by starting a new DeleteSchedulesTask for
 * the activity held by the confirming listener.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class ConfirmDeleteDialogListener implements DialogInterface.OnClickListener {
    final DeleteConfirmOnClickListener owner;

    ConfirmDeleteDialogListener(DeleteConfirmOnClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        new DeleteSchedulesTask(owner.activity).execute();
    }
}
