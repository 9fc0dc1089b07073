package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.net.Md5Utils;

/**
 * 重新登录按钮监听器: logs in again with the stored name and the password typed in.
 */
class LoginClickListener implements View.OnClickListener {
	final AlertLogin owner;

	LoginClickListener(AlertLogin alertLogin) {
		this.owner = alertLogin;
	}

	@Override
	public void onClick(View v) {
		String name = owner.nameView.getText().toString();
		String password = owner.inputField.getText().toString();
		new LoginTask2(owner).execute(name, Md5Utils.md5(password));
	}
}
