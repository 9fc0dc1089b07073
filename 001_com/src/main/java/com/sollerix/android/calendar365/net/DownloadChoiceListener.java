/*
 * Handles a choice in the download-source list that UpdateHandler builds. Items before the last
 * open this app's store page in one chosen store app, and the last item downloads the APK directly
 * from apkUrl. The two lists passed in keep the same order as the displayed labels.
 */
package com.sollerix.android.calendar365.net;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

class DownloadChoiceListener implements DialogInterface.OnClickListener {
	final UpdateHandler owner; 
	final List<String> useFulMarkets;
	final String apkUrl;
	final List<String> usefulPackage;
	DownloadChoiceListener(UpdateHandler owner, List<String> useFulMarkets, 
			String apkUrl, List<String> usefulPackage) {
		this.owner = owner;
		this.useFulMarkets = useFulMarkets;
		this.apkUrl = apkUrl;
		this.usefulPackage = usefulPackage;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The item list is the store labels followed by one server entry, so an id equal to the
		// store count means the server entry: with two stores, ids 0 and 1 pick a store and id 2
		// downloads. The spinner dialog goes into UpdateControl.progressDialog because
		// launchDownload shows that static field.
		if (id == useFulMarkets.size()) {
			UpdateControl.progressDialog = new ProgressDialog(owner.context);
			UpdateControl.progressDialog.setTitle("正在下载");
			UpdateControl.progressDialog.setMessage("请稍候...");
			UpdateControl.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			UpdateControl.launchDownload(owner.context, apkUrl);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + owner.context.getPackageName()));
            intent.setPackage(usefulPackage.get(id));
            owner.context.startActivity(intent);
		}
	}
}
