/*
 * Neutral dialog button with an empty handler; clicking only dismisses the dialog.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

  class NeutralDialogListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int id) {
    }

    NeutralDialogListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
