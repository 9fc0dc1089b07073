/*
 * Obtains one device location within a timeout and reports it to a LocationCallback. The
 * constructor registers a GPS listener, or marks failure when GPS is off. execute() then schedules
 * a TimeoutTask in onPreExecute and polls the network provider's last known location in
 * doInBackground. GPS, network or timeout ends the loop by flipping the shared volatile located or
 * failed flag. onPostExecute cancels the timer, unregisters GPS, and posts FAILED if nothing was
 * found, and every outcome reaches the callback as a LocationHandler message.
 */
package com.sollerix.android.calendar365.subscription.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Message;

import java.util.Timer;

public class LocationFetcher extends AsyncTask{
	LocationCallback callback = null;
	private Context context = null;
	
	private LocationManager locationManager = null;
	private LocationListener locationListener = null;
	private Location lastLocation = null;
	
	/**
	 * Written by TimeoutTask on the timer thread and by the GPS listener, and read by the
	 * background loop, hence volatile.
	 */
	volatile boolean failed  = false;
	volatile boolean located = false;
	private Timer timer = null;
	private long timeoutMillis = 5000;
	
	LocationHandler handler = null;
	
	/**
	 * startLocating runs here, so GPS updates start and the handler binds to the constructing
	 * thread's looper before execute() is called.
	 */
	public LocationFetcher(Context context, LocationCallback callback, long timeout) {
		this.callback = callback;
		this.context = context;
		this.timeoutMillis = timeout;
		startLocating();
	}
	
	/**
	 * Copies accuracy, altitude, bearing, coordinates, speed and time from an Android Location.
	 * Both the GPS listener and the polling loop call it.
	 */
	final LocationInfo toLocationInfo(Location location) {
		LocationInfo info = new LocationInfo();
		info.setAccuracy(location.getAccuracy());
		info.setAltitude(location.getAltitude());
		info.setBearing(location.getBearing());
		info.setLatitude(location.getLatitude());
		info.setLongitude(location.getLongitude());
		info.setSpeed(location.getSpeed());
		info.setTime(location.getTime());
		return info;
	}
	
	private void startLocating() {
		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		handler = new LocationHandler(this);;
		// Without GPS, failed is set at once, so the polling loop never runs and onPostExecute
		// posts FAILED.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationListener = new GpsLocationListener(this);
			// A minimum interval of 0 ms and a minimum distance of 100 metres between updates.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 100, locationListener);
		} else {
			failed = true;
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Polls the network provider until a fix arrives, GPS reports, or the timeout fires
		while (!failed && !located) {
			lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// Sends only when a callback exists. With a null callback the loop keeps polling until
			// the timeout sets failed.
			if (lastLocation != null && callback != null) {
				Message msg = handler.obtainMessage();
				msg.what = LocationHandler.LOCATION;
				msg.obj = toLocationInfo(lastLocation);
				handler.sendMessage(msg);
				located = true;
				break;
			}
		}
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		timer = new Timer();
		// After timeoutMillis, for example 5000 ms, TimeoutTask sets failed, which ends the loop
		// on its next check.
		timer.schedule(new TimeoutTask(this), this.timeoutMillis);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		if (timer != null) {
			timer.cancel();
		}
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		// A fix that arrived in time leaves located true, so FAILED is not sent even if the timer
		// also set failed.
		if (failed && !located && callback != null) {
			handler.sendEmptyMessage(LocationHandler.FAILED);
		}		
		super.onPostExecute(result);
	}
}
