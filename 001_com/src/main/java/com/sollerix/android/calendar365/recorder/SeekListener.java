/*
 * Forwards only user drags on the seek bar to Recorder.seekTo with the bar's max, so progress set
 * by code does not move playback.
 */
package com.sollerix.android.calendar365.recorder;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final RecorderActivity activity;

	SeekListener(RecorderActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		if (fromUser)
			this.activity.recorder.seekTo(progress, seekbar.getMax());
	}

	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	public void onStopTrackingTouch(SeekBar seekbar) {
	}
}
