/*
 * Stand-in for the Baidu location SDK's client options (the class the app calls j): it holds what the caller sets.
 * a(String) coordinate type, c(String) service name, a(boolean) use GPS, b(String) address type, a(int) scan span
 * in ms, b(int) priority, c(int) number of points of interest, b(boolean) disable the cache.
 */
package com.baidu.location;

public class j {

	String coordType;
	String serviceName;
	boolean openGps;
	String addrType;
	int scanSpan;
	int priority;
	int poiNumber;
	boolean disableCache;

	public j() {
	}

	public void a(String coordType) {
		this.coordType = coordType;
	}

	public void c(String serviceName) {
		this.serviceName = serviceName;
	}

	public void a(boolean openGps) {
		this.openGps = openGps;
	}

	public void b(String addrType) {
		this.addrType = addrType;
	}

	public void a(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void b(int priority) {
		this.priority = priority;
	}

	public void c(int poiNumber) {
		this.poiNumber = poiNumber;
	}

	public void b(boolean disableCache) {
		this.disableCache = disableCache;
	}
}
