/*
 * Positive-button handler of the dialog from ConfirmDialogCallback. It reaches the
 * BirthdayActivity through owner.owner, starts ImportTypeActivity, dismisses the dialog, and then
 * finishes that activity so it is no longer on the back stack.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ImportDialogListener implements DialogInterface.OnClickListener {
        final ConfirmDialogCallback owner;

        ImportDialogListener(ConfirmDialogCallback counter) {
            this.owner = counter;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            Intent localIntent = new Intent();
            localIntent.setClass(owner.owner, ImportTypeActivity.class);
            owner.owner.startActivity(localIntent);
            dialogInterface.dismiss();
            owner.owner.finish();
        }
    }
