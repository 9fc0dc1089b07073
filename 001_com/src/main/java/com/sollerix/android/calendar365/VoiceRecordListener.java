package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.recorder.RecorderActivity;

/**
 * Long press on the mic button: records a new voice memo for the schedule (RecorderActivity
 * without "mode"), named by the schedule's uuid. The result comes back as request 6, like the
 * voice icon's RecorderListener, which opens a memo the schedule already has.
 */
class VoiceRecordListener implements View.OnLongClickListener {
	final ScheduleEdit activity;

	VoiceRecordListener(ScheduleEdit activity) {
		this.activity = activity;
	}

	public boolean onLongClick(View view) {
		Intent intent = new Intent(activity, RecorderActivity.class);
		intent.putExtra("path", activity.voiceFileName);
		activity.startActivityForResult(intent, 6);
		return true;
	}
}
