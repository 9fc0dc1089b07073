/*
 * Stand-in for the Umeng feedback SDK (a feedback screen that talks to the vendor's server), which is not rebuilt.
 * The constructor and startFeedbackActivity work; startFeedbackActivity shows nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
	}
}
