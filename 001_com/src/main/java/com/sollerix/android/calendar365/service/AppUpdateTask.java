/*
 * Asks the server on a worker thread whether a newer app version exists and posts an update
 * notification if so. It sends the installed version name and the channel from application
 * meta-data to UpdateControl.fetchUpdateInfo; a reply with update true passes desc and url to
 * AlarmService.showUpdateNotification.
 */
package com.sollerix.android.calendar365.service;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.UpdateControl;
import com.sollerix.android.calendar365.preference.NotifyPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class AppUpdateTask implements Runnable {
	final AlarmService service;

	AppUpdateTask(AlarmService service) {
		this.service = service;
	}

	public void run() {
		Log.i(getClass().toString(), "The Do UpdateApplication");
		if (!HttpHelper.isNetworkAvailable(service)) {
			Log.i(getClass().toString(), "Do UpdateApplication() --- No Network");
			return;
		}

		// Gives this thread a Looper so code run here can create Handlers.
		Looper.prepare();
		PackageManager manager = service.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(service.getPackageName(), 0);
			ApplicationInfo ai = null;
			try {
				ai = manager.getApplicationInfo(service.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String channel = "test";
			if (ai != null) {
				channel = ai.metaData.getString("UMENG_CHANNEL");
			}
			JSONObject json = UpdateControl.fetchUpdateInfo(service, info.versionName, "android", channel);
			if (json != null) {
				try {
					boolean isUpdate = json.getBoolean("update");
					if (isUpdate) {
						String updateText = json.getString("desc");
						String downloadUrl = json.getString("url");
						service.showUpdateNotification(
								service, updateText, downloadUrl);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				NotifyPreferences pref = new NotifyPreferences(service);
				// Cleared whenever a reply arrives, with or without an update, so a null reply
				// keeps the check enabled.
				pref.disableAppUpdate();
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// The quit runs after messages already queued, so loop() handles those and then returns,
		// ending the thread.
		final Looper looper = Looper.myLooper();
		new Handler(looper).post(new Runnable() {
			public void run() {
				looper.quit();
			}
		});
		Looper.loop();
	}
}
