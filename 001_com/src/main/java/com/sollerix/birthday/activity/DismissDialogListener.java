/*
 * Dialog button handler for SendBlessingActivity whose only effect is to dismiss the clicking
 * dialog, ignoring the button index it receives.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SendBlessingActivity owner;

    DismissDialogListener(SendBlessingActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
        paramDialogInterface.dismiss();
    }
}
