/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the library's logger. Level -1 logs everything, 0 nothing but errors, 1 and up also
 * information; lines go to the targets of the q set last.
 */
package com.gallavio.util;

public class o {

	private static int level = -1;
	private static q targets = new q();

	public static void a(int newLevel) {
		level = newLevel;
	}

	public static void a(q newTargets) {
		targets = newTargets == null ? new q() : newTargets;
	}

	/** Logs an information line. */
	public static void b(String source, String message) {
		if (level < 0 || level >= 1)
			targets.write(source, message);
	}
}
