/*
 * Opens the comment editor from the more-menu dialog's cancel callback, seeding it with the
 * current description.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;

import com.sollerix.android.calendar365.view.editor.MoreMenuDialog;
import com.sollerix.android.calendar365.view.editor.OnDialogCancelListener;

  class CommentListener implements OnDialogCancelListener {

    @Override
    public void onCancel(MoreMenuDialog dialog) {
      Intent intent = new Intent(activity, CalendarScheduleComment.class);
      // The extra is left out when description is null rather than passed as null.
      if (activity.description != null) {
        intent.putExtra("description", activity.description);
      }
      // Request code 4 identifies the comment result.
      activity.startActivityForResult(intent, 4);
    }

    CommentListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
