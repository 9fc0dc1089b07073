/*
 * Handles the save layout and also the back key, since RecorderActivity.onBackPressed calls it
 * with a null view. Any press while busy is ignored. During recording (state 1) or playback (state
 * 2) a press only sets busy and asks the recorder to stop. When idle with a result wanted and a
 * ready file, a dialog asks whether to save. Otherwise the activity finishes with RESULT_CANCELED,
 * or with 101 when a result is wanted.
 */
package com.sollerix.android.calendar365.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class BackPressListener implements View.OnClickListener {
	final RecorderActivity activity;

	BackPressListener(RecorderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (!this.activity.busy) {
			if (this.activity.recorder.getState() == 1) {
				this.activity.busy = true;
				this.activity.recorder.stopRecording();
			} else if (this.activity.recorder.getState() == 2) {
				this.activity.busy = true;
				this.activity.recorder.stopPlayback();
			} else {
				if ((this.activity.needsResult)
						&& (activity.recorder.isFileReady())) {
					AlertDialog dlg = new AlertDialog.Builder(this.activity)
							.setMessage("是否保存语音？")
							.setPositiveButton(
									"确定",
									new SaveDialogListener(
											BackPressListener.this))
							.setNegativeButton(
									"取消",
									new DiscardListener(
											BackPressListener.this)).create();
					// Outside touches do not close the dialog, so the choice comes from a button
					// or the back key.
					dlg.setCanceledOnTouchOutside(false);
					dlg.show();
				} else {
					if (!this.activity.needsResult) {
						this.activity.setResult(Activity.RESULT_CANCELED);
					} else
						this.activity.setResult(101);

					this.activity.finish();
				}
			}
		}
	}
}
