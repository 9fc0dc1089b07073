/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * makes the mapping store of a source, by its name (registered with g.a).
 */
package com.gallavio.syncml.spds;

public abstract class h {

	public abstract com.gallavio.c.c a(String dbName);
}
