/*
 * Stand-in for the Umeng analytics SDK (usage statistics and online config parameters), which is not rebuilt.
 * Every call works and reports nothing: onEvent, onPause, onResume, updateOnlineConfig and setDefaultReportPolicy do
 * nothing; getConfigParams returns "" (no online parameter is set), never null, because callers compare it with equals.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void setDefaultReportPolicy(Context context, int policy) {
	}

	/** No online parameters can be fetched: every key answers the empty string. */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
