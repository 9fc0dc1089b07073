/*
 * Handles the rebind choice of the expired-token dialog. It reads the stored account and builds an
 * intent for ThirdPartyAccoutActivity carrying a start URL with that account's user id and
 * password, a success path, a title and follow options. It then starts that activity and closes
 * the posting activity.
 */
package com.sollerix.android.calendar365.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ThirdPartyAccoutActivity;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.entities.AccountInfo;

class BindClickListener2 implements DialogInterface.OnClickListener
{
	final WeiboPostClickListener postListener;

	BindClickListener2(WeiboPostClickListener postListener)
	{
		this.postListener = postListener;
	}

	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
		Intent intent = new Intent();
		// The activity comes from the WeiboPostClickListener that built this listener, so the
		// account and strings are read from the posting screen that showed the dialog.
		AccountInfo accountInfo = new AccountControl(this.postListener.activity).getAccount();
		intent.putExtra("starturl", "http://www.calendarapp.example/weibo/m-bind.do?userId=" + accountInfo.getUserId() + "&password=" + accountInfo.getPassword());
		intent.putExtra("succurl", "/weibo/m-success.do");
		intent.putExtra("title", this.postListener.activity.getString(R.string.bind_sina));
		intent.putExtra("follow", true);
		intent.putExtra("followStr", this.postListener.activity.getString(R.string.follow_365_sina));
		intent.setClass(this.postListener.activity, ThirdPartyAccoutActivity.class);
		this.postListener.activity.startActivity(intent);
		dialog.dismiss();
		// The post is not resent here; once the posting activity closes, the bind screen is left
		// in front.
		this.postListener.activity.closeActivity();
	}
}
