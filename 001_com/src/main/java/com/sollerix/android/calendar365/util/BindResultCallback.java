/*
 * A login callback for SinaWeiboPost: on a true result it reads the account back through the
 * activity's accountDao and shows its screen name in the account name view; on false it does
 * nothing.
 */
package com.sollerix.android.calendar365.util;

import com.sollerix.android.calendar365.entities.AccountInfo;

class BindResultCallback implements LoginCallback
{
	final SinaWeiboPost activity;

	BindResultCallback(SinaWeiboPost activity)
	{
		this.activity = activity;
	}

	public void onResult(boolean result)
	{
		if (result)
		{
			AccountInfo account = this.activity.accountDao.getAccount();
			this.activity.accountNameView.setText(account.getScreenName());
		}
	}
}
