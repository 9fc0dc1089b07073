/*
 * Stand-in for the Sina Weibo share SDK's API object. The vendor's transport to the Weibo app cannot be had, so this
 * does the plain part of the work through Android itself: registerApp() answers whether the Weibo app is installed;
 * sendRequest(activity, request) hands a text message to the installed Weibo app with a plain ACTION_SEND intent and
 * answers true, and answers false (nothing sent) when Weibo is not installed, the message is not text (an image
 * cannot be handed on without the vendor's transport) or no screen takes it; sendResponse answers false, since
 * answers to the Weibo app go back only through the vendor's transport.
 */
package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IWeiboAPI {

	static final String WEIBO_PACKAGE = "com.sina.weibo";

	final Context context;
	final String appKey;

	public IWeiboAPI(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	public boolean registerApp() {
		return isWeiboInstalled();
	}

	public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
		WeiboMessage message = request.message;
		if (!isWeiboInstalled() || message == null || !(message.mediaObject instanceof TextObject))
			return false;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(WEIBO_PACKAGE);
		intent.putExtra(Intent.EXTRA_TEXT, ((TextObject) message.mediaObject).text);
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ex) {
			return false;
		}
	}

	public boolean sendResponse(ProvideMessageForWeiboResponse response) {
		return false;
	}

	boolean isWeiboInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}
}
