/*
 * Part of the stand-in for the Sina Weibo share SDK: createWeiboAPI(context, appKey) makes the API object
 * (IWeiboAPI) for the app key.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.IWeiboAPI;

public class WeiboSDK {

	private WeiboSDK() {
	}

	public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboAPI(context, appKey);
	}
}
