package com.sollerix.android.calendar365;

import android.view.View;

  class SaveClickListener implements android.view.View.OnClickListener {

    public void onClick(View view) {
      // saveSchedule is skipped until fieldsChanged is true. The activity closes only if saving
      // returns true.
      if (activity.fieldsChanged && activity.saveSchedule())
        activity.finish();
    }

    SaveClickListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
