/*
 * Dialog button handler kept by SendBlessingActivity that only dismisses the dialog it was clicked
 * in, whatever button index is reported.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {
    final SendBlessingActivity owner;

    DismissCancelListener(SendBlessingActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
        paramDialogInterface.dismiss();
    }
}
