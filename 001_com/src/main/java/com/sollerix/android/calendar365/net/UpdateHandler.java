/*
 * Receives the update-check result on the thread that created it, closes the shared progress
 * dialog and parses the "result" string from the message data as JSON. Unparseable data gives a
 * network-error dialog, and update false gives an up-to-date dialog. Update true either lists the
 * matching store apps plus a server download or, if none match, asks to download from the given
 * url.
 */
package com.sollerix.android.calendar365.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateHandler extends Handler {
	final Context context; 
	UpdateHandler(Context context) {
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) { 
		super.handleMessage(msg);
		// Closed first so the dialog from checkForUpdate does not stay open under the result
		// dialog.
		if (UpdateControl.progressDialog != null && UpdateControl.progressDialog.isShowing())
			UpdateControl.progressDialog.cancel();
		String jsonMessage = msg.getData().getString("result");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonMessage);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		if(jsonObject == null) {
			new AlertDialog.Builder(context).setTitle("警告")
				.setMessage("网络连接有误")
				.setPositiveButton("确定", new DismissListener(this))
				.create().show();
		} else {
			try {
				// A missing update or url key throws JSONException, which is caught below, and
				// then no dialog is shown at all.
				if (jsonObject.getBoolean("update") != true) {
					new AlertDialog.Builder(context).setTitle("提示")
						.setMessage("您的软件已经是最新版了")
						.setPositiveButton("确定", new DismissClickListener(this))
						.create().show();
				} else {
					final String apkUrl = jsonObject.getString("url").replaceAll("\"", "");
					
					final List<String> useFulMarkets = new ArrayList();
					final List<String> usefulPackage = new ArrayList();
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                    // Finds each activity that can open this app's store page. Only those
                    // belonging to the two listed store packages are kept, with labels and package
                    // names in matching order.
                    List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		            for(ResolveInfo info : infos) { // 遍历所有应用商店
		            	if ("com.wandoujia.phoenix2".equals(info.activityInfo.applicationInfo.packageName)
		            			|| "com.qihoo.appstore".equals(info.activityInfo.applicationInfo.packageName)) {
	                        useFulMarkets.add("从" + info.loadLabel(context.getPackageManager()) + "下载");
	                        usefulPackage.add(info.activityInfo.applicationInfo.packageName);
	                        System.out.println("The activity is: " + info.activityInfo.targetActivity);
		            	}
		            }
					// Items are the store labels followed by the server entry, so the server
					// entry's index equals the store count, which DownloadChoiceListener tests.
					if (useFulMarkets.size() > 0) {
						String[] listMarkets = new String[useFulMarkets.size()+1];
						for (int i=0; i<useFulMarkets.size(); i++) {
							listMarkets[i] = useFulMarkets.get(i);
						}
						listMarkets[useFulMarkets.size()] = "从应用服务器下载";
						new AlertDialog.Builder(context).setTitle("选择下载方式")
							.setItems(listMarkets, new DownloadChoiceListener(this, useFulMarkets, apkUrl, usefulPackage)).show();
					} else if (apkUrl != null) {
						new AlertDialog.Builder(context).setTitle("系统更新")
							.setMessage("发现新版本，请更新！")
							.setPositiveButton("确定", new StartDownloadListener(this, apkUrl))
							.setNegativeButton("取消", new CancelUpdateListener(this))
							.create().show();
					}
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
