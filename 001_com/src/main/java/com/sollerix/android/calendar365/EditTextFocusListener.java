/*
 * Handles a click while isNew is false: sets it, redraws, then moves the title cursor to the end.
 */
package com.sollerix.android.calendar365;

import android.os.Handler;
import android.view.View;

  class EditTextFocusListener implements View.OnClickListener {

    EditTextFocusListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      if (!activity.isNew) {
        activity.isNew = true;
        activity.updateView();
        (new Handler()).postDelayed(new SelectAllRunnable(this), 50L);
      }
    }

    final ScheduleEdit activity;
  }
