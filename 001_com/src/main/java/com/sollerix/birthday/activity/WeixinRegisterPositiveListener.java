/*
 * Dialog button handler that starts the view intent through the owning SendBlessingActivity,
 * because the DialogInterface it is given offers no way to start an activity.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the WeChat download page when WeChat is not installed.
 */
class WeixinRegisterPositiveListener implements DialogInterface.OnClickListener {
	final SendBlessingActivity owner;

	WeixinRegisterPositiveListener(SendBlessingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The dialog closes before the browser opens.
		dialogInterface.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/"));
		owner.startActivity(intent);
	}
}
