/*
 * Click handler for the back layout that closes the activity with a result code: RESULT_CANCELED
 * when no result is needed, otherwise 100 if the recorder holds a ready file and 101 if not.
 */
package com.sollerix.android.calendar365.recorder;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final RecorderActivity activity;

	BackClickListener(RecorderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (!activity.needsResult) {
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		} else {
			if ((activity.recorder != null) && (activity.recorder.isFileReady())) {
				activity.setResult(100);
			} else {
				activity.setResult(101);
			}
			activity.finish();
		}
	}
}
