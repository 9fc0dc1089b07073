/*
 * Stop button handler: it clears recording, which ends RecordTask's loop and leads to the WAV
 * conversion.
 */
package com.sollerix.android.calendar365.recorder;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
	final RecorderActivity activity;

	PauseClickListener(RecorderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.recorder.stopRecording();
	}
}
