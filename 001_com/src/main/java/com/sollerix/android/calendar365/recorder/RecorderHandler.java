/*
 * Updates the recorder screen's widgets from state messages: msg.what picks the state and msg.obj
 * carries an Integer where one is needed. Only a weak reference to RecorderActivity is kept, and
 * each branch writes the activity's package-visible fields directly, including needsResult, busy
 * and the result code returned to its caller. States 0, 1, 2, 3 and 5 are handled; any other value
 * changes nothing.
 */
package com.sollerix.android.calendar365.recorder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class RecorderHandler extends Handler {
	WeakReference<RecorderActivity> activityRef;

	public RecorderHandler(RecorderActivity activity) {
		activityRef = new WeakReference<RecorderActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		RecorderActivity activity = activityRef.get();
		int what = msg.what;
		Object data = msg.obj;
		switch (what) {
		// Reset to the ready state: hides the playback, back and delete controls, clears progress
		// and time, resets the recorder and reports result code 101.
		case 0:
			activity.needsResult = true;
			activity.recordButton.setImageResource(2130838166);
			activity.pauseButton.setVisibility(View.GONE);
			activity.stopButton.setVisibility(View.GONE);
			activity.statusText.setText("准备");
			activity.statusText.setVisibility(View.VISIBLE);
			activity.timeText.setText("00");
			activity.progressView.setState(0);
			activity.progressView.setProgress(0);
			activity.seekBar.setVisibility(View.GONE);
			activity.recorder.reset();
			activity.seekBar.setVisibility(View.GONE);
			activity.backLayout.setVisibility(View.GONE);
			activity.deleteLayout.setVisibility(View.GONE);
			activity.setResult(101);
			break;
		case 1:
			activity.needsResult = true;
			// With 960000 as full scale, 480000 gives progress 50 and, after dividing by 16 and
			// then by 1000, the time text "30".
			int i = (Integer) data;
			activity.pauseButton.setImageResource(2130838076);
			activity.progressView.setProgress(i * 100f / 960000f);
			i /= 16;
			activity.timeText.setText(String.format("%02d", i / 1000l));
			activity.infoText.setText(activity.timeText.getText());
			activity.statusText.setText("录音中");
			break;
		case 2:
			System.out.println("state_playing");
			int k = (Integer) data;
			activity.seekBar.setEnabled(true);
			activity.progressView.setState(2);
			activity.recordButton.setImageResource(2130838057);
			System.out.println(k + "。。。" + activity.recorder.getPosition());
			// k is the current position and getPosition() the total; k = 160000 of 480000 gives
			// progress 33.3, the text "10 / 30" and a seek bar of 33, the bar using integer
			// division.
			activity.progressView.setProgress(100f * k / activity.recorder.getPosition());
			activity.timeText.setText(String.format("%02d",
					k / 16 / 1000l)
					+ " / "
					+ String.format(
							"%02d",
							activity.recorder.getPosition()
									/ 16 / 1000l));
			activity.seekBar.setProgress(k * 100 / activity.recorder.getPosition());
			break;
		case 3:
			System.out.println("state_pause");
			// Type 2 matches the playing state and 1 the recording state; any other value only
			// disables the seek bar.
			int type = (Integer) data;
			if (type == 2) {
				activity.recordButton.setImageResource(2130838056);
			} else if (type == 1) {
				activity.pauseButton.setImageResource(2130838073);
				activity.statusText.setText("录音暂停");
			}
			activity.seekBar.setEnabled(false);
			break;
		case 5:
			System.out.println("finish_rec");
			activity.seekBar.setEnabled(false);
			activity.recordButton.setImageResource(2130838056);
			activity.recordButton.setVisibility(View.VISIBLE);
			activity.pauseButton.setVisibility(View.GONE);
			activity.stopButton.setVisibility(View.GONE);
			activity.statusText.setVisibility(View.GONE);
			activity.seekBar.setVisibility(View.VISIBLE);
			activity.backLayout.setVisibility(View.VISIBLE);
			activity.deleteLayout.setVisibility(View.VISIBLE);
			activity.saveLayout.setVisibility(View.VISIBLE);
			activity.progressView.setState(5);
			activity.progressView.setProgress(0);
			activity.timeText.setText(String.format("%02d",
					activity.recorder.getPosition()
							/ 16 / 1000l));
			activity.seekBar.setProgress(0);
			activity.setResult(100);
			activity.infoText.setText(activity.timeText.getText());
			// busy is cleared before backSaveListener runs, with a null view, so a later finish
			// message does not run it again.
			if (activity.busy) {
				activity.busy = false;
				activity.backSaveListener.onClick(null);
			}
			break;
		}
	}
}
