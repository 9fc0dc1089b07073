/*
 * Part of the stand-in for the Tencent WeChat open SDK: createWXAPI(context, appId, checkSignature) makes the API
 * object (IWXAPI) for the app id.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI(context, appId);
	}
}
