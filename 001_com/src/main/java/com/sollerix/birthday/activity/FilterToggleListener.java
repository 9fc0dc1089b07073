/*
 * Flips the first of the filter activity's three option flags on each click, then asks the
 * activity to redraw the option icons to match.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class FilterToggleListener implements View.OnClickListener {
    final ImportFilterActivity filterActivity;

    FilterToggleListener(ImportFilterActivity activity) {
        this.filterActivity = activity;
    }

    @Override
    public void onClick(View v) {
        filterActivity.option1Checked = !filterActivity.option1Checked;
        filterActivity.refreshOptionIcons();
    }
}
