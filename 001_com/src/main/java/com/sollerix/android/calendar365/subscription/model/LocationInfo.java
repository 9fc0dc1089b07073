/*
 * A snapshot of one location fix, filled by LocationFetcher.toLocationInfo. Every field starts at
 * zero, and only latitude and longitude have getters, so the other values cannot be read back
 * through this class.
 */
package com.sollerix.android.calendar365.subscription.model;

public class LocationInfo {
	private double latitude=0;;
	private double longitude=0;
	private float accuracy=0;
	private double altitude=0;
	private float bearing=0;
	private float speed=0;
	/**
	 * Fix time as returned by Location.getTime, in milliseconds since the epoch.
	 */
	private long time=0;
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setBearing(float bearing) {
		this.bearing = bearing;
	}
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}	
}
