/*
 * On confirm, builds and shows an alert dialog with two buttons. The positive button goes through
 * ImportDialogListener, which opens ImportTypeActivity and finishes the owning BirthdayActivity.
 * The negative button goes through CancelDialogListener, which only dismisses the dialog.
 */
package com.sollerix.birthday.activity;

import android.app.AlertDialog;

import com.sollerix.birthday.view.dialog.SingleButtonListener;
import com.sollerix.birthday.R;

class ConfirmDialogCallback implements SingleButtonListener {
    final BirthdayActivity owner;

    ConfirmDialogCallback(BirthdayActivity activity) {
        owner = activity;
    }

    public void onConfirm() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner);
        dialog.setTitle(R.string.existFromAdd);
        dialog.setMessage(R.string.existTip);
        dialog.setPositiveButton(R.string.startimport,
                new ImportDialogListener(this));
        dialog.setNegativeButton(R.string.continueadd,
                new CancelDialogListener(this));
        dialog.create().show();
    }
}
