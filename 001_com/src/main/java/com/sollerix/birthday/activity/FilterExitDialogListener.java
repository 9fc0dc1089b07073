/*
 * Dialog button handler that leaves the import filter whichever button was pressed: it starts
 * BirthdayActivity and finishes the filter activity so that screen is closed.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;

class FilterExitDialogListener implements DialogInterface.OnClickListener {
    final ImportFilterActivity filterActivity;

    FilterExitDialogListener(ImportFilterActivity activity) {
        this.filterActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(filterActivity, BirthdayActivity.class);
        filterActivity.startActivity(intent);
        filterActivity.finish();
    }
}
