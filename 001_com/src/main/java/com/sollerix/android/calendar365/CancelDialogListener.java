/*
 * Dialog button handler with an empty body, so pressing it only lets the dialog dismiss itself.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

  class CancelDialogListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int id) {
    }

    CancelDialogListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
