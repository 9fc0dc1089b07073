/*
 * Stand-in for the Baidu location SDK's location result (the class the app calls a).
 * a() answers the latitude, b() the longitude. The stand-in client (e) makes one from the platform's last known position.
 */
package com.baidu.location;

public class a {

	final double latitude;
	final double longitude;

	public a(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double a() {
		return latitude;
	}

	public double b() {
		return longitude;
	}
}
