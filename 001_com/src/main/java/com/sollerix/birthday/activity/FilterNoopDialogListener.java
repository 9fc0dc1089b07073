/*
 * Dialog button handler that does nothing, so choosing its button leaves the import filter screen
 * and its options as they were.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;

class FilterNoopDialogListener implements DialogInterface.OnClickListener {
    final ImportFilterActivity filterActivity;

    FilterNoopDialogListener(ImportFilterActivity activity) {
        this.filterActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
