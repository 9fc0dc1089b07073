/*
 * Handles the add button of MultiCalendar's footer: with no usable sync account it offers sync
 * setup, otherwise it opens RssCalendar once the network is up.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.HttpHelper;

class FooterAddClickListener implements View.OnClickListener {
	final MultiCalendar activity;

	FooterAddClickListener(MultiCalendar activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		AccountInfo accountInfo = this.activity.syncHelper.getAccount();
		// A user id of zero or less, or the initial account, counts as not logged in; the dialog's
		// setup and dismiss listeners each get this listener.
		if ((accountInfo.getUserId() <= 0L)
				|| (accountInfo.isInitAccount())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.prompt_sync_login);
			builder.setPositiveButton(R.string.setup, new RssSetupClickListener(this));
			builder.setNegativeButton(R.string.dismiss,
					new RssDismissClickListener(this)).create().show();
		} else {
	          // Without a network a long toast is shown and nothing opens.
	          if (!HttpHelper.isNetworkAvailable(this.activity))
	          {
	            Toast.makeText(this.activity,
	              "请检查您的网络连接！", 1).show();
	            return;
	          }
	          Intent intent = new Intent();
	          intent.setClass(this.activity, RssCalendar.class);
	          this.activity.startActivity(intent);
		}

	}
}
