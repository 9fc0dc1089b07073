/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * a set of log targets; a line goes to each of them.
 */
package com.gallavio.util;

import java.util.Vector;

public class q {

	private final Vector<a> targets = new Vector<a>();

	public q() {
	}

	public void a(a target) {
		targets.add(target);
	}

	void write(String source, String message) {
		for (a target : targets)
			target.write(source, message);
	}
}
