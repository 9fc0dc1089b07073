/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * a failed sync of a source, with a code (an HTTP status, or 0 when the server could not be
 * reached) and a message ("Invalid credentials" when the server refused them).
 */
package com.gallavio.syncml.spds;

public class SyncException extends Exception {

	public static final int CONNECTION = 0;
	public static final int AUTH = 401;

	private final int code;

	public SyncException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
