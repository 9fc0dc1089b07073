/*
 * A click starts voice input on the schedule editor; nothing is saved here.
 */
package com.sollerix.android.calendar365;

import android.view.View;

  class SaveActionListener implements android.view.View.OnClickListener {

    SaveActionListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.startVoiceInput();
    }

    final ScheduleEdit activity;
  }
