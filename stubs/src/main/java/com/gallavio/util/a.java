/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * a log target that writes to the Android log under a tag.
 */
package com.gallavio.util;

import android.util.Log;

public class a {

	private final String tag;

	public a(String tag) {
		this.tag = tag;
	}

	void write(String source, String message) {
		Log.i(tag, source + ": " + message);
	}
}
