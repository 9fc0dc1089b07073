/*
 * Called from the share dialog: opens the calendar picker with the current calendar uuid, using
 * request code 7 so its result is kept apart from code 3.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;

import com.sollerix.android.calendar365.view.editor.OnCalendarShareListener;

  class ShareCallback implements OnCalendarShareListener {

    ShareCallback(ShareClickListener shareClickListener) {
      owner = shareClickListener;
    }

    @Override
    public void onCalendarShare() {
      Intent intent = new Intent(owner.activity, CalendarSelection.class);
      intent.putExtra("calendar_uuid", owner.activity.calendarUuid);
      owner.activity.startActivityForResult(intent, 7);
    }

    final ShareClickListener owner;
  }
