package com.sollerix.android.calendar365;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

  class ContactToastHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // msg.what must be an index into activity.contacts. The toast shows the not-found
      // text followed by that contact's mobile.
      Toast.makeText(
          activity,
          activity.getString(R.string.contact_not_found)
              + activity.contacts.get(msg.what).getMobile(),
          Toast.LENGTH_LONG).show();
    }

    final ScheduleEdit activity;

    ContactToastHandler(ScheduleEdit activity) {
      this.activity = activity;
    }
  }
