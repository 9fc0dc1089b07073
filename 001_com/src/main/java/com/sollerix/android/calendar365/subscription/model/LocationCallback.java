/*
 * The result contract of a LocationFetcher: either one fix or a failure, delivered through
 * LocationHandler.
 */
package com.sollerix.android.calendar365.subscription.model;

public interface LocationCallback {
	public void onFailure();
	public void onLocation(LocationInfo locationInfo);
}
