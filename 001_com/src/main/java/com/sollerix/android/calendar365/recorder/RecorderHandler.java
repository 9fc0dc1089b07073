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
		case 0:
			activity.changed = true;
			activity.playButton.setImageResource(2130838166);
			activity.recordButton.setVisibility(View.GONE);
			activity.stopButton.setVisibility(View.GONE);
			activity.stateText.setText("准备");
			activity.stateText.setVisibility(View.VISIBLE);
			activity.timeText.setText("00");
			activity.progressView.setState(0);
			activity.progressView.setProgress(0);
			activity.playSeekBar.setVisibility(View.GONE);
			activity.recorder.reset();
			activity.playSeekBar.setVisibility(View.GONE);
			activity.playbackLayout.setVisibility(View.GONE);
			activity.actionLayout.setVisibility(View.GONE);
			activity.setResult(101);
			break;
		case 1:
			activity.changed = true;
			int i = (Integer) data;
			activity.recordButton.setImageResource(2130838076);
			activity.progressView.setProgress(i * 100f / 960000f);
			i /= 16;
			activity.timeText.setText(String.format("%02d", i / 1000l));
			activity.durationText.setText(activity.timeText.getText());
			activity.stateText.setText("录音中");
			break;
		case 2:
			System.out.println("state_playing");
			int k = (Integer) data;
			activity.playSeekBar.setEnabled(true);
			activity.progressView.setState(2);
			activity.playButton.setImageResource(2130838057);
			System.out.println(k + "。。。" + activity.recorder.getPosition());
			activity.progressView.setProgress(100f * k / activity.recorder.getPosition());
			activity.timeText.setText(String.format("%02d",
					k / 16 / 1000l)
					+ " / "
					+ String.format(
							"%02d",
							activity.recorder.getPosition()
									/ 16 / 1000l));
			activity.playSeekBar.setProgress(k * 100 / activity.recorder.getPosition());
			break;
		case 3:
			System.out.println("state_pause");
			int type = (Integer) data;
			if (type == 2) {
				activity.playButton.setImageResource(2130838056);
			} else if (type == 1) {
				activity.recordButton.setImageResource(2130838073);
				activity.stateText.setText("录音暂停");
			}
			activity.playSeekBar.setEnabled(false);
			break;
		case 5:
			System.out.println("finish_rec");
			activity.playSeekBar.setEnabled(false);
			activity.playButton.setImageResource(2130838056);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.recordButton.setVisibility(View.GONE);
			activity.stopButton.setVisibility(View.GONE);
			activity.stateText.setVisibility(View.GONE);
			activity.playSeekBar.setVisibility(View.VISIBLE);
			activity.playbackLayout.setVisibility(View.VISIBLE);
			activity.actionLayout.setVisibility(View.VISIBLE);
			activity.doneButton.setVisibility(View.VISIBLE);
			activity.progressView.setState(5);
			activity.progressView.setProgress(0);
			activity.timeText.setText(String.format("%02d",
					activity.recorder.getPosition()
							/ 16 / 1000l));
			activity.playSeekBar.setProgress(0);
			activity.setResult(100);
			activity.durationText.setText(activity.timeText.getText());
			if (activity.finishPending) {
				activity.finishPending = false;
				activity.finishClickListener.onClick(null);
			}
			break;
		}
	}
}
