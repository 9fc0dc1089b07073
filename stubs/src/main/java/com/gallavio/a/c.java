/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the process-wide sync lock. b() tells whether it is held, c() takes it, d() releases it.
 */
package com.gallavio.a;

public class c {

	private static c instance;
	private boolean locked = false;

	public static synchronized c a() {
		if (instance == null)
			instance = new c();
		return instance;
	}

	public synchronized boolean b() {
		return locked;
	}

	public synchronized void c() {
		locked = true;
	}

	public synchronized void d() {
		locked = false;
	}
}
