/*
 * Stand-in for the Emar "escore" recommend wall (an app-recommendation ad wall), which is not rebuilt.
 * b.a(Context) returns a wall for the context; a() (show the wall) works and shows nothing.
 */
package com.emar.escore.recommendwall;

import android.content.Context;

public class b {

	final Context context;

	private b(Context context) {
		this.context = context;
	}

	public static b a(Context context) {
		return new b(context);
	}

	public void a() {
	}
}
