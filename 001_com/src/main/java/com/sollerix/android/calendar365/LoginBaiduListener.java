/*
 * Starts another third-party login. It requires a network connection and a positive user id,
 * auto-registering once when the id is missing. On success it opens ThirdPartyAccoutActivity with
 * the start URL, success path and title for this provider, under request code 2.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

/**
 * "登录百度"按钮监听器
 */
class LoginBaiduListener implements View.OnClickListener {
    final CalendarAccountManagerBefore owner;

    LoginBaiduListener(CalendarAccountManagerBefore calendarAccountManagerBefore) {
        this.owner = calendarAccountManagerBefore;
    }

    @Override
    public void onClick(View v) {
        if ( ! HttpHelper.isNetworkAvailable(owner)) {
            Toast.makeText(owner,
                    owner.getResources().getText(R.string.no_network_message),
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        AccountInfo account = owner.accountStore.getAccount();
        // Zero or negative id triggers one autoRegister attempt, after which the account is
        // re-read rather than reused.
        if (account.getUserId() <= 0) {
            owner.accountStore.autoRegister();
            account = owner.accountStore.getAccount();
        }
        // If registration produced no id, the user sees the no-network message and nothing is
        // launched.
        if (account.getUserId() <= 0) {
            Toast.makeText(owner,
                    owner.getResources().getText(R.string.no_network_message),
                    Toast.LENGTH_LONG
            ).show();

        } else {
            Intent intent=new Intent();
            intent.setClass(owner, ThirdPartyAccoutActivity.class);
            intent.putExtra("starturl", 
                        "http://www.app-service.example/baidu/m-login.do?userId="+account.getUserId()+"&password="+account.getPassword());
            // Relative path that the opened activity compares against to detect the end of the
            // login.
            intent.putExtra("succurl", "/baidu/m-result.do");
            intent.putExtra("title", owner.getString(R.string.account_message_login_baidu));
            owner.startActivityForResult(intent, 2);
        }
    }
}
