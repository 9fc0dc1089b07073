/*
 * Guards the creation of a new calendar. Without a logged-in account (user id zero or below, or an
 * account still in its initial state), it shows a dialog offering setup or dismissal, wired to
 * CreateSetupClickListener and CreateDismissClickListener. With an account, it checks the network,
 * shows a toast if it is unavailable, and otherwise opens MultiCalendarCreate.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.multicalendar.MultiCalendarCreate;
import com.sollerix.android.calendar365.net.HttpHelper;

class CreateCalendarClickListener implements View.OnClickListener {
	final MultiCalendar activity;

	CreateCalendarClickListener(MultiCalendar activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		AccountInfo accountInfo = this.activity.syncHelper.getAccount();
		if ((accountInfo.getUserId() <= 0L)
				|| (accountInfo.isInitAccount())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.prompt_calendar_sync_login);
			builder.setPositiveButton(R.string.setup, new CreateSetupClickListener(this));
			builder.setNegativeButton(R.string.dismiss,
					new CreateDismissClickListener(this)).create().show();
		} else {
	          if (!HttpHelper.isNetworkAvailable(this.activity))
	          {
	            // A long toast (duration 1) whose text is fixed here rather than taken from a
	            // string resource.
	            Toast.makeText(this.activity,
	              "请检查您的网络连接！", 1).show();
	            return;
	          }
			Intent intent = new Intent(this.activity,
					MultiCalendarCreate.class);
			this.activity.startActivity(intent);
		}

	}
}
