/*
 * Worker thread that calls UpdateControl.fetchUpdateInfo away from the caller's thread and posts
 * the JSON result to the handler. When no result comes back, it only cancels the shared progress
 * dialog, and the handler is not called.
 */
package com.sollerix.android.calendar365.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 获取升级信息的工作线程。
 */
final class FetchInfoThread extends Thread {

	final Context context;
    final String appName;
    final String versionName;
    final String channel;
    final Handler handler;

    FetchInfoThread(Context context, String appName, String versionName, String channel, Handler handler) {
        this.context = context;
		this.appName = appName;
		this.versionName = versionName;
		this.channel = channel;

        this.handler = handler;
    }

    @Override
    public void run() {
        JSONObject result = UpdateControl.fetchUpdateInfo(context, appName, versionName, channel);

        if (result != null) {
            Message message = new Message();
            Bundle data = new Bundle();
            // The JSON travels as text because a Bundle cannot hold a JSONObject, so the receiver
            // must parse it again.
            data.putString("result", result.toString());
            message.setData(data);

            handler.sendMessage(message);
        } else {
            UpdateControl.progressDialog.cancel();
        }
    }
}
