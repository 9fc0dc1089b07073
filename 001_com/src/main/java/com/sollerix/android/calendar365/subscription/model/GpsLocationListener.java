/*
 * Receives GPS updates for a LocationFetcher and forwards each fix to that fetcher's handler as a
 * LOCATION message.
 */
package com.sollerix.android.calendar365.subscription.model;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;

class GpsLocationListener implements LocationListener {
	final LocationFetcher outer;
	
	GpsLocationListener(LocationFetcher outer) {
		this.outer = outer;
	}

	public void onLocationChanged(Location location) {
		// Setting located first stops the fetcher's network polling loop. Posting through the
		// handler makes the callback run on the handler's looper thread, not here.
		outer.located = true;
		Message msg = outer.handler.obtainMessage();
		msg.what = LocationHandler.LOCATION;
		msg.obj = outer.toLocationInfo(location);
		outer.handler.sendMessage(msg);

	}

	/**
	 * Provider changes are ignored, so a disabled GPS leaves the timeout or network poll to end
	 * the fetch.
	 */
	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
