package com.sollerix.android.calendar365.host;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Host part: Robolectric's network infos carry no type name; on a device a network is named
 * after its type ("WIFI", "MOBILE"), which the app compares with.
 */
@Implements(NetworkInfo.class)
public class NetworkInfoShadow extends ShadowNetworkInfo {
	@Implementation
	protected String getTypeName() {
		return getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}
}
