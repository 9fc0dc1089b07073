/*
 * Stand-in for the Baidu location SDK's client (the class the app calls e). The vendor's location service cannot be
 * had, so the client never has a fix: a(options) keeps the options, b(listener) registers a listener, c() starts,
 * b() requests a location, which (while started) reports "no fix" to every listener as a(null) on the main thread,
 * and d() stops.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class e {

	final Context context;
	final List<c> listeners = new ArrayList<c>();
	j option;
	boolean started;

	public e(Context context) {
		this.context = context;
	}

	public void a(j option) {
		this.option = option;
	}

	public void b(c listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void c() {
		started = true;
	}

	public void d() {
		started = false;
	}

	/** Requests a location; the answer is "no fix" (null), delivered to the listeners on the main thread. */
	public void b() {
		if (started)
			new Handler(Looper.getMainLooper()).post(new NoFixReport(this));
	}

	void reportNoFix() {
		if (!started)
			return;
		for (c listener : new ArrayList<c>(listeners))
			listener.a(null);
	}
}
