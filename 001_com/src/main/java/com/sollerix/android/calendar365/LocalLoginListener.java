package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.Md5Utils;

/**
 * 登录日历帐号按钮监听器
 */
class LocalLoginListener implements View.OnClickListener {
    final CalendarAccountManagerBefore owner;

    LocalLoginListener(CalendarAccountManagerBefore calendarAccountManagerBefore) {
        this.owner = calendarAccountManagerBefore;
    }

    @Override
    public void onClick(View v) {
        // Check that the username and password are not empty and
        // show a message if they are.

        String accountText = owner.accountEdit.getText().toString();
        String passwordText = owner.passwordEdit.getText().toString();

        if(accountText.length() == 0) {
            Toast.makeText(owner, "请输入账户名", Toast.LENGTH_LONG).show();
            return;
        }
        if(passwordText.length() == 0) {
            Toast.makeText(owner, "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }

        CalendarAccountManagerBefore.saveLoginMode("365",owner);
        // Attempt to sign in with the entered account and the hashed password
        owner.startLogin(false, accountText, Md5Utils.md5(passwordText), null);
    }
}
