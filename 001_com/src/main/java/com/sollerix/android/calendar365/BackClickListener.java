/*
 * Handles the editor's back button: a non-empty title raises a give-up-or-continue dialog, while
 * an empty title closes the editor at once.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;

  class BackClickListener implements android.view.View.OnClickListener {

    public void onClick(View view) {
      // Only the title's length is checked, so edits to other fields alone never prompt.
      if (activity.titleEdit.getText().toString().length() > 0)
        (new AlertDialog.Builder(activity))
            .setTitle(R.string.give_up_or_not)
            .setPositiveButton(R.string.give_up, new DiscardConfirmListener(this))
            .setNegativeButton(R.string.continue_edit, new CancelListener(this)).show();
      else
        activity.finish();
    }

    BackClickListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
