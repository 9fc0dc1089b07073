/*
 * Cancel handler for the delete confirmation; it needs no body because AlertDialog closes itself
 * after any button click.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {
    final DeleteConfirmOnClickListener owner;
    DismissDialogListener5(final DeleteConfirmOnClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
