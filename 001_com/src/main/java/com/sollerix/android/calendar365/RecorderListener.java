/*
 * Opens the voice recorder for the schedule, passing the voice file name as the path and mode 1,
 * and waits for its result.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.recorder.RecorderActivity;
import com.sollerix.android.calendar365.view.OnVoiceClickListener;

  class RecorderListener implements OnVoiceClickListener {

    @Override
    public void onRecordClick(View view) {
      Intent intent = new Intent();
      intent.setClass(activity, RecorderActivity.class);
      intent.putExtra("path", activity.voiceFileName);
      intent.putExtra("mode", 1);
      // Request code 6 identifies the recorder result.
      activity.startActivityForResult(intent, 6);
    }

    RecorderListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
