/*
 * Finishes the schedule delete screen when its bound view is clicked, without deleting anything or
 * asking for confirmation.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CloseScheduleDeleteOnClickListener implements View.OnClickListener {
    final ScheduleDelete activity;

    CloseScheduleDeleteOnClickListener(final ScheduleDelete activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
