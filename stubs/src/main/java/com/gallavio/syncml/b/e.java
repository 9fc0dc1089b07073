/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the server's device information handed to a source before it syncs (the replacement server
 * sends none, so it holds nothing).
 */
package com.gallavio.syncml.b;

public class e {

	public e() {
	}
}
