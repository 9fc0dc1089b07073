/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the network state of the device; c() tells whether a network is connected.
 */
package com.gallavio.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class c {

	private final Context context;

	public c(Context context) {
		this.context = context;
	}

	public boolean c() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return false;
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
