/*
 * On submit, checks the user and password fields of BindWeiboActivity and shows a long toast
 * naming the first empty one, checking the user field first.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.Toast;

class BindWeiboSubmitListener implements android.view.View.OnClickListener {

	final BindWeiboActivity activity;

	BindWeiboSubmitListener(BindWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.userInput.getText().toString();
		String password = activity.passwordInput.getText().toString();

		// Lengths are taken without trimming, so a field holding only spaces passes this check.
		if (name.length() == 0)
			Toast.makeText(activity,
					activity.getResources().getString(R.string.no_weibo_user), 1).show();
		else if (password.length() == 0)
			Toast.makeText(activity,
					activity.getResources().getString(R.string.no_weibo_password), 1).show();
	};
}
