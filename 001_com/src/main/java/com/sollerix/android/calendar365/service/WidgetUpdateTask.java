/*
 * With network only, checks list type 1 through UpdateControl, stores the result with
 * updateListFlags, clears the widget-update flag and logs an analytics event.
 */
package com.sollerix.android.calendar365.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.UpdateControl;
import com.sollerix.android.calendar365.preference.NotifyPreferences;

class WidgetUpdateTask implements Runnable {
	final AlarmService service;

	WidgetUpdateTask(AlarmService service) {
		this.service = service;
	}

	public void run() {
		Log.i(getClass().toString(), "The Do UpdateWidgetsAndThemes");

		// Prepared before the network check, so the loop below runs in both branches and returns
		// once queued messages and the posted quit are handled.
		Looper.prepare();
		if (!HttpHelper.isNetworkAvailable(service)) {
			Log.i(getClass().toString(), "Do UpdateWidgetsAndThemes --- No Network");
		} else {
			boolean isUpdate = UpdateControl.checkListUpdate(
					service, 1, true, false);
			UpdateControl.updateListFlags(service, 1, isUpdate);

			NotifyPreferences pref = new NotifyPreferences(
					service);
			pref.disableWidgetUpdate();
			MobclickAgent.onEvent(service, "UpdatePush", "推送小工具");
		}
		final Looper looper = Looper.myLooper();
		new Handler(looper).post(new Runnable() {
			public void run() {
				looper.quit();
			}
		});
		Looper.loop();
	}
}
