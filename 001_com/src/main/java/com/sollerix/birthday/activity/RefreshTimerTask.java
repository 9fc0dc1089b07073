/*
 * Timer task that on each run sends a message with a fixed what code to activity.handler, leaving
 * the work to the handler.
 */
package com.sollerix.birthday.activity;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final BirthdayActivity activity;
	RefreshTimerTask(BirthdayActivity activity){
		this.activity=activity;
	}
	public void run() {
		activity.handler.obtainMessage(1*256).sendToTarget();
	}
}
