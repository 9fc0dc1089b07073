/*
 * Dialog button handler that closes the schedule editor, whichever button id it receives.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

  class ExitDialogListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int id) {
      activity.finish();
    }

    ExitDialogListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
