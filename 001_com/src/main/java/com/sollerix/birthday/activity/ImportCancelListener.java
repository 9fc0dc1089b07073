/*
 * Dialog button handler for ImportTypeActivity that does nothing itself, since an AlertDialog
 * button closes its dialog on its own after the click.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;

class ImportCancelListener implements DialogInterface.OnClickListener {
    final ImportTypeActivity owner;

    ImportCancelListener(ImportTypeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
