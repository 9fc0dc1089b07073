/*
 * Asks for confirmation before deleting the edited schedule; the cancel button is a no-op
 * OkClickListener and confirm runs DeleteConfirmListener2.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;

  class DeleteClickListener implements android.view.View.OnClickListener {

    public void onClick(View view) {
      (new AlertDialog.Builder(activity))
          .setMessage(activity.getString(R.string.delete_confirm))
          .setNegativeButton(activity.getString(R.string.cancel), new OkClickListener(this))
          .setPositiveButton(R.string.confirm, new DeleteConfirmListener2(this)).create().show();
    }

    DeleteClickListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
