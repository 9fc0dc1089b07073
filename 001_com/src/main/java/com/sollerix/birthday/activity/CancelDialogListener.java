/*
 * Negative-button handler of the dialog built in ConfirmDialogCallback. It only dismisses the
 * dialog, so the user stays on the current screen.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ConfirmDialogCallback owner;

    CancelDialogListener(ConfirmDialogCallback counter) {
        this.owner = counter;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
