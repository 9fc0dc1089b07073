/*
 * Opens the location editor from the more-menu show callback, seeding it with the current location
 * text.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;

import com.sollerix.android.calendar365.view.editor.MoreMenuDialog;
import com.sollerix.android.calendar365.view.editor.OnDialogShowListener;

  class LocationListener2 implements OnDialogShowListener {

    @Override
    public void onShow(MoreMenuDialog dialog) {
      Intent intent = new Intent(activity, CalendarScheduleLocation.class);
      // The extra is omitted when location is null.
      if (activity.location != null) {
        intent.putExtra("location", activity.location);
      }
      // Request code 5 identifies the location result.
      activity.startActivityForResult(intent, 5);
    }

    LocationListener2(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
