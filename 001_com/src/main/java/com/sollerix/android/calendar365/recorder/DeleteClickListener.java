/*
 * Delete handler that asks for confirmation before discarding the clip. With a finished clip
 * (state 5) the confirm button goes to DeleteConfirmListener. In every other state it goes to
 * CancelRecordingListener.
 */
package com.sollerix.android.calendar365.recorder;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final RecorderActivity activity;

	DeleteClickListener(RecorderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.recorder.getState() == 5) {
			AlertDialog ad = new AlertDialog.Builder(this.activity)
					.setMessage("确认删除录音？")
					.setPositiveButton("确定",
							new DeleteConfirmListener(DeleteClickListener.this))
					.setNegativeButton("取消", null).create();
			ad.show();
		} else {
			// togglePause only flips the flag in states 1 and 2, so this holds an active session
			// while the dialog is open.
			if (!activity.recorder.isPaused()) {
				activity.recorder.togglePause();
			}

			AlertDialog ad2 = new AlertDialog.Builder(this.activity)
					.setMessage("确认删除录音？")
					.setPositiveButton(
							"确定",
							new CancelRecordingListener(
									DeleteClickListener.this))
					.setNegativeButton("取消", null).create();
			ad2.show();
		}
	}
}
