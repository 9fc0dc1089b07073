/*
 * Turns each recorder callback into a Message (what = state, obj = data) sent to the activity's
 * messageHandler, so task updates all arrive through that handler.
 */
package com.sollerix.android.calendar365.recorder;

import android.os.Message;

class MessageCallback implements RecorderCallback {
	final RecorderActivity activity;

	MessageCallback(RecorderActivity activity) {
		this.activity = activity;
	}

	public void onStateChanged(int state, Object data) {
		Message msg = new Message();
		msg.what = state;
		msg.obj = data;
		activity.messageHandler.sendMessage(msg);
	}
}
