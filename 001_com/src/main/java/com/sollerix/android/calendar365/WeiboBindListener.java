/*
 * Opens ThirdPartyAccoutActivity for binding an account. The start URL carries the account's user
 * id and password as query parameters, and a success path, a title and follow settings go along as
 * extras. The activity is started for a result with request code 0, so the detail screen gets the
 * outcome in its onActivityResult.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.entities.AccountInfo;

class WeiboBindListener implements DialogInterface.OnClickListener {
	final CalendarRssListDetail detail;
	final AccountInfo account;

	WeiboBindListener(CalendarRssListDetail detail, AccountInfo account) {
		this.detail = detail;
		this.account = account;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent();
		i.putExtra(
				"starturl",
				"http://www.calendar-service.example/weibo/m-bind.do?userId="
						+ account.getUserId() + "&password="
						+ account.getPassword());
		i.putExtra("succurl", "/weibo/m-success.do");
		i.putExtra("title", detail.getString(R.string.bssfxlcgly));
		i.putExtra("follow", true);
		i.putExtra("followStr", detail.getString(R.string.follow_weibo_account));
		i.setClass(detail, com.sollerix.android.calendar365.ThirdPartyAccoutActivity.class);
		detail.startActivityForResult(i, 0);
	}
}
