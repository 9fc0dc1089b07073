/*
 * Flips the second of the filter activity's three option flags on each click, then asks the
 * activity to redraw the option icons to match.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class FilterSecondToggleListener implements View.OnClickListener {
    final ImportFilterActivity filterActivity;

    FilterSecondToggleListener(ImportFilterActivity activity) {
        this.filterActivity = activity;
    }

    @Override
    public void onClick(View v) {
        filterActivity.option2Checked = !filterActivity.option2Checked;
        filterActivity.refreshOptionIcons();
    }
}
