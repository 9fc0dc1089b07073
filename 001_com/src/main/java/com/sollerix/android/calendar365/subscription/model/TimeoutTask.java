/*
 * Runs on the Timer thread after the fetcher's timeout and sets its failed flag, which ends the
 * polling loop.
 */
package com.sollerix.android.calendar365.subscription.model;

import java.util.TimerTask;

class TimeoutTask extends TimerTask{
	final LocationFetcher outer;

	TimeoutTask(LocationFetcher fetcher) {
		this.outer = fetcher;
	}

	public void run() {
		outer.failed = true;
	}
}
