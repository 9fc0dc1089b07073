/*
 * Fetches the push-tools list with authentication and hands it, parsed as a JSON array, to
 * ToolManager.updatePushTools.
 */
package com.sollerix.android.calendar365.service;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.tools.ToolManager;

import org.json.JSONArray;
import org.json.JSONException;

class PushToolsFetchTask implements Runnable {
	final AlarmService service;

	PushToolsFetchTask(AlarmService service) {
		this.service = service;
	}

	public void run() {
		if (HttpHelper.isNetworkAvailable(service)) {
			CityLocator locator = new CityLocator();
			String result = locator.httpGetWithAuth(
					service, "http://d2.calendar.example/dl/android/tools/PushTools_android");
			// A null reply or text that is not a JSON array stops here; only a parsed array
			// reaches ToolManager.
			if (result != null) {
				JSONArray arr;
				try {
					System.out.println("The result is: " + result);
					arr = new JSONArray(result);
					ToolManager.updatePushTools(service, arr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
