/*
 * Part of the stand-in for the Tencent WeChat open SDK: the API factory under the name the app also uses for it (e).
 * a(context, appId) makes the API object (IWXAPI), as WXAPIFactory.createWXAPI does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class e {

	private e() {
	}

	public static IWXAPI a(Context context, String appId) {
		return WXAPIFactory.createWXAPI(context, appId, false);
	}
}
