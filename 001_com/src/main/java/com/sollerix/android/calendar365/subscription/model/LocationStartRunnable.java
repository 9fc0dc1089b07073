package com.sollerix.android.calendar365.subscription.model;

import android.content.Context;

/**
 * Starts CityLocator's position lookup on the thread it is posted to.
 */
class LocationStartRunnable implements Runnable {
	final CityLocator locator;
	final Context context;

	LocationStartRunnable(CityLocator locator, Context context) {
		this.locator = locator;
		this.context = context;
	}

	public void run() {
		locator.startLocating(context);
	}
}
