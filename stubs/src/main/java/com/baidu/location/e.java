/*
 * Stand-in for the Baidu location SDK's client (the class the app calls e). The vendor's location service cannot be
 * had, so the client asks the platform's location service instead: a(options) keeps the options, b(listener)
 * registers a listener, c() starts, b() requests a location, which (while started) reports the platform's last known
 * position (GPS when the options allow it, else the network's; coordinates as the platform gives them) to every
 * listener as a(result) on the main thread, or a(null) when there is none ("no fix"), and d() stops.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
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

	/** Requests a location; the answer (the last known position, or null) reaches the listeners on the main thread. */
	public void b() {
		if (started)
			new Handler(Looper.getMainLooper()).post(new NoFixReport(this));
	}

	void reportNoFix() {
		if (!started)
			return;
		a result = lastKnown();
		for (c listener : new ArrayList<c>(listeners))
			listener.a(result);
	}

	private a lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null)
			return null;
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			if (provider.equals(LocationManager.GPS_PROVIDER) && option != null && !option.openGps)
				continue;
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null)
					return new a(location.getLatitude(), location.getLongitude());
			} catch (RuntimeException e) {
				// no permission or no such provider: no fix from it
			}
		}
		return null;
	}
}
