/*
 * Closes the PCS screen when the bound view is clicked, returning to the activity below it in the
 * task.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CloseActivityOnClickListener implements View.OnClickListener {
    final PCSActivity activity;

    CloseActivityOnClickListener(final PCSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
    }
}
