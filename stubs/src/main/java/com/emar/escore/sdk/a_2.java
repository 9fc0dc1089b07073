/*
 * Stand-in for the Emar "escore" ad SDK entry point (the class the app calls a_2), which is not rebuilt.
 * a(Context, Object) returns an instance for the context; a(appId, appSecret, id, channel) (start) and b() (release)
 * work and do nothing: no ads are loaded or shown.
 */
package com.emar.escore.sdk;

import android.content.Context;

public class a_2 {

	final Context context;

	private a_2(Context context) {
		this.context = context;
	}

	public static a_2 a(Context context, Object listener) {
		return new a_2(context);
	}

	public void a(String appId, String appSecret, String id, String channel) {
	}

	public void b() {
	}
}
