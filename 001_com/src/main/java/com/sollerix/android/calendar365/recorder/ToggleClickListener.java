/*
 * Pause button handler; togglePause flips paused only while recording or playing.
 */
package com.sollerix.android.calendar365.recorder;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final RecorderActivity activity;

	ToggleClickListener(RecorderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.recorder.togglePause();
	}
}
