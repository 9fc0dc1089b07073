/*
 * Click handler that only asks the import filter activity to show its exit dialog; the dialog's
 * buttons decide what follows.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class FilterStartListener implements View.OnClickListener {
    final ImportFilterActivity filterActivity;

    FilterStartListener(ImportFilterActivity activity) {
        this.filterActivity = activity;
    }

    @Override
    public void onClick(View v) {
        filterActivity.showExitDialog();
    }
}
