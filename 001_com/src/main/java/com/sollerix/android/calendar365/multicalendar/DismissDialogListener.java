/*
 * Closes the dialog it is attached to. It serves as the negative button of the bind prompt in
 * OptionsDialogListener and has no other effect.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class DismissDialogListener
        implements DialogInterface.OnClickListener {
    final OptionsDialogListener parent;

    DismissDialogListener(OptionsDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
