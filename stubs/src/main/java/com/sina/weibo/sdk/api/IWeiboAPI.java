/*
 * Stand-in for the Sina Weibo share SDK's API object. The vendor's transport to the Weibo app cannot be had, so this
 * does the plain part of the work through Android itself: registerApp() answers whether the Weibo app is installed;
 * sendRequest(activity, request) hands a text message, or a picture (saved as a PNG file in the app's external cache),
 * to the installed Weibo app with a plain ACTION_SEND intent and answers true, and answers false (nothing sent) when
 * Weibo is not installed, the message holds neither or no screen takes it; sendResponse answers false, since
 * answers to the Weibo app go back only through the vendor's transport.
 */
package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
		if (!isWeiboInstalled() || message == null)
			return false;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(WEIBO_PACKAGE);
		if (message.mediaObject instanceof TextObject) {
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, ((TextObject) message.mediaObject).text);
		} else if (message.mediaObject instanceof ImageObject && ((ImageObject) message.mediaObject).bitmap != null) {
			File file = saveImage(((ImageObject) message.mediaObject).bitmap);
			if (file == null)
				return false;
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		} else {
			return false;
		}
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

	/** The picture as a PNG file the Weibo app can read (external cache), or null. */
	File saveImage(Bitmap bitmap) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File file = new File(dir, "weibo_share.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			return file;
		} catch (IOException ex) {
			return null;
		}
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
