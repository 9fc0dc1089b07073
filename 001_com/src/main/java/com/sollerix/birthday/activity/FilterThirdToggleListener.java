/*
 * Flips the third of the filter activity's three option flags on each click, then asks the
 * activity to redraw the option icons to match.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class FilterThirdToggleListener implements View.OnClickListener {
    final ImportFilterActivity filterActivity;

    FilterThirdToggleListener(ImportFilterActivity activity) {
        this.filterActivity = activity;
    }

    @Override
    public void onClick(View v) {
        filterActivity.option3Checked = !filterActivity.option3Checked;
        filterActivity.refreshOptionIcons();
    }
}
