/*
 * Opens the calendar picker with the current calendar uuid when the more-menu dialog confirms.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;

import com.sollerix.android.calendar365.view.editor.MoreMenuDialog;
import com.sollerix.android.calendar365.view.editor.OnDialogConfirmListener;

  class CalendarSelectListener implements OnDialogConfirmListener {

    @Override
    public void onConfirm(MoreMenuDialog dialog) {
      Intent intent = new Intent(activity, CalendarSelection.class);
      intent.putExtra("calendar_uuid", activity.calendarUuid);
      // Request code 3 marks this result; ShareCallback opens the same picker with code 7, so the
      // two results can be told apart.
      activity.startActivityForResult(intent, 3);
    }

    CalendarSelectListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
