/*
 * Closes the schedule editor on a view click without any check for unsaved edits.
 */
package com.sollerix.android.calendar365;

import android.view.View;

  class CloseClickListener6 implements android.view.View.OnClickListener {

    public void onClick(View view) {
      activity.finish();
    }

    CloseClickListener6(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
