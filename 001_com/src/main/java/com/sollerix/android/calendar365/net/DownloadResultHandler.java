/*
 * Receives the finished-download message from ApkDownloadThread on this handler's Looper thread.
 * It closes and clears the shared progress dialog, installs the APK at the path stored under
 * "file", and records an analytics event labelled with the url's last path segment.
 */
package com.sollerix.android.calendar365.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

final class DownloadResultHandler extends Handler {

    final Context context;
	final String url;

    DownloadResultHandler(Context context, String url) {
        this.context = context;
		this.url = url;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        String filename = data.getString("file");

    	UpdateControl.progressDialog.cancel();
    	UpdateControl.progressDialog = null;
        UpdateControl.installApk(context, filename);
        MobclickAgent.onEvent(context, "DownloadWidget", url.substring(url.lastIndexOf("/")));

        super.handleMessage(message);
    }
}
