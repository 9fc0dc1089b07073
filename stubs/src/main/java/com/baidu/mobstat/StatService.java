/*
 * Stand-in for the Baidu mobile statistics SDK (page-visit analytics), which is not rebuilt.
 * onPause and onResume work and report nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	private StatService() {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
