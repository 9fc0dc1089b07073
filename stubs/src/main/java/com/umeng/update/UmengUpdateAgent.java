/*
 * Stand-in for the Umeng update SDK (checks the vendor's server for a newer APK), which is not rebuilt.
 * setUpdateAutoPopup, setUpdateOnlyWifi and update work and do nothing: no update is ever found or shown.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private UmengUpdateAgent() {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
