/*
 * Confirms the import filter. With none of the three options checked it shows a toast and loads
 * nothing; otherwise it passes the three flags in order to the importer's loadBirthdays.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import android.widget.Toast;

class FilterConfirmListener implements View.OnClickListener {
    final ImportFilterActivity filterActivity;

    FilterConfirmListener(ImportFilterActivity activity) {
        this.filterActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!filterActivity.option1Checked && !filterActivity.option2Checked && !filterActivity.option3Checked) {
            // The duration argument 1 equals Toast.LENGTH_LONG.
            Toast toast = Toast.makeText(filterActivity, 2131165252, 1);
            toast.show();
        } else {
            filterActivity.importer.loadBirthdays(filterActivity.option1Checked, filterActivity.option2Checked,
                    filterActivity.option3Checked);
        }
    }
}
