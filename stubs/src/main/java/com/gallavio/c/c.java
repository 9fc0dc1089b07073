/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * a store of key/value pairs that outlives a sync (the mappings of server keys to local keys not
 * yet confirmed by the server).
 */
package com.gallavio.c;

import java.util.Enumeration;

public interface c {

	String get(String key);

	void put(String key, String value);

	Enumeration keys();

	void clear();
}
