/*
 * Record button handler that branches on recorder state. When ready (0) it shows the pause and
 * stop buttons, sets the recording status and starts RecordTask. When finished (5) it starts
 * playback. While playing (2) it toggles pause. Other states are ignored.
 */
package com.sollerix.android.calendar365.recorder;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
	final RecorderActivity activity;

	RecordClickListener(RecorderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {

		if (this.activity.recorder.getState() == 0) {
			this.activity.recordButton.setVisibility(View.GONE);
			this.activity.pauseButton.setVisibility(View.VISIBLE);
			this.activity.stopButton.setVisibility(View.VISIBLE);
			this.activity.progressView.setState(1);
			this.activity.statusText.setText("录音中");

			this.activity.recorder.startRecording();
		} else if (this.activity.recorder.getState() == 5) {
			this.activity.progressView.setState(2);
			this.activity.recorder.startPlayback();
		} else if (this.activity.recorder.getState() == 2)
			this.activity.recorder.togglePause();
	}
}
