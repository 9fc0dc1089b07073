/*
 * Runs on the fetcher's looper thread and turns LOCATION and FAILED messages into LocationCallback
 * calls.
 */
package com.sollerix.android.calendar365.subscription.model;

import android.os.Handler;
import android.os.Message;

class LocationHandler extends Handler {
	final static int LOCATION = 0;
	final static int FAILED = 1;
	final LocationFetcher owner;

	LocationHandler(LocationFetcher locationFetcher) {
		this.owner = locationFetcher;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// With a null callback the message is dropped, and other what codes fall through the
		// switch unhandled.
		if (owner.callback != null) {
			switch (msg.what) {
			case LOCATION:
				owner.callback.onLocation((LocationInfo) msg.obj);
				break;
			case FAILED:
				owner.callback.onFailure();
				break;
			}
		}
	}
}
