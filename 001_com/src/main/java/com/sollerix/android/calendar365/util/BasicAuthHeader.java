/*
 * Builds an Authorization header value: "Basic " followed by the bytes of userId:password run
 * through c.a.
 */
package com.sollerix.android.calendar365.util;

import com.gallavio.util.c;

public class BasicAuthHeader {
	public static String buildBasicAuth(long userId, String password) {
		return "Basic "
				+ new String(c.a((userId + ":" + password).getBytes()));
	}
}
