/*
 * With network only, checks list type 2 for updates through UpdateControl, clears the tool-update
 * flag and logs an analytics event.
 */
package com.sollerix.android.calendar365.service;

import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.UpdateControl;
import com.sollerix.android.calendar365.preference.NotifyPreferences;

class PluginUpdateTask implements Runnable {
	final AlarmService service;

	PluginUpdateTask(AlarmService service) {
		this.service = service;
	}

	public void run() {
		Looper.prepare();
		if (HttpHelper.isNetworkAvailable(service)) {
			UpdateControl.checkListUpdate(
					service, 2, true, false);
			NotifyPreferences pref = new NotifyPreferences(
					service);
			pref.disableToolUpdate();
			MobclickAgent.onEvent(service, "UpdatePush", "推送插件");
		}
		// loop() handles messages posted during the check, then the queued quit ends it and the
		// thread.
		final Looper looper = Looper.myLooper();
		new Handler(looper).post(new Runnable() {
			public void run() {
				looper.quit();
			}
		});
		Looper.loop();
	}
}
