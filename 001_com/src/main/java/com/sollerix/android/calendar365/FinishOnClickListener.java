/*
 * Dialog button handler that finishes the editor, ignoring the button id, the same as
 * ExitDialogListener.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

  class FinishOnClickListener implements DialogInterface.OnClickListener {

    FinishOnClickListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
      activity.finish();
    }

    final ScheduleEdit activity;
  }
