/*
 * Stand-in for the Tencent WeChat open SDK's API object. The vendor's transport to the WeChat app cannot be had, so
 * this does the plain part of the work through Android itself: a() tells whether the WeChat app is installed;
 * registerApp(appId) keeps the id and answers a(); sendReq(req) and a(d) hand a text message, or a picture by its
 * address, to the installed WeChat app with a plain ACTION_SEND intent and answer true, and answer false (nothing
 * sent) when WeChat is not installed, the message holds neither or no screen takes it. (Session or moments, the
 * request's scene, is chosen in WeChat itself.)
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class IWXAPI {

	static final String WECHAT_PACKAGE = "com.tencent.mm";

	final Context context;
	String appId;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** Whether the WeChat app is installed. */
	public boolean a() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

	public boolean registerApp(String appId) {
		this.appId = appId;
		return a();
	}

	public boolean sendReq(SendMessageToWX.Req req) {
		return send(req.message);
	}

	public boolean a(d req) {
		return send(req.b);
	}

	boolean send(WXMediaMessage message) {
		if (!a() || message == null)
			return false;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(WECHAT_PACKAGE);
		if (message.mediaObject instanceof WXTextObject) {
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, ((WXTextObject) message.mediaObject).text);
		} else if (message.mediaObject instanceof WXImageObject && ((WXImageObject) message.mediaObject).imageUrl != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(((WXImageObject) message.mediaObject).imageUrl));
		} else {
			return false;
		}
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ex) {
			return false;
		}
	}
}
