/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * holds the factory of mapping stores; without one, stores live in memory only.
 */
package com.gallavio.syncml.spds;

import java.util.Enumeration;
import java.util.Hashtable;

public class g {

	private static h factory;

	public static void a(h newFactory) {
		factory = newFactory;
	}

	/** The mapping store of the named source. */
	public static com.gallavio.c.c b(String dbName) {
		if (factory != null)
			return factory.a(dbName);
		return new com.gallavio.c.c() {
			final Hashtable<String, String> values = new Hashtable<String, String>();

			public String get(String key) {
				return values.get(key);
			}

			public void put(String key, String value) {
				values.put(key, value);
			}

			public Enumeration keys() {
				return values.keys();
			}

			public void clear() {
				values.clear();
			}
		};
	}
}
