/*
 * Launches a third-party login with a follow option. It returns early when offline and
 * auto-registers once when the stored user id is not positive. Otherwise it opens
 * ThirdPartyAccoutActivity under request code 1, with start URL, success path, title, follow set
 * to true and the follow text from resources.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

/**
 * "登录新浪微博"按钮监听器
 */
class LoginWeiboListener implements View.OnClickListener {
    final CalendarAccountManagerBefore owner;

    LoginWeiboListener(CalendarAccountManagerBefore calendarAccountManagerBefore) {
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
        // Auto-registration is attempted once when the id is not positive, because the id and
        // password go into the start URL.
        if (account.getUserId() <= 0) {
            owner.accountStore.autoRegister();
            account = owner.accountStore.getAccount();
        }
        // Without an id after registering, the no-network toast is shown and nothing opens.
        if (account.getUserId() <= 0) {
            Toast.makeText(owner,
                    owner.getResources().getText(R.string.no_network_message),
                    Toast.LENGTH_LONG
            ).show();

        } else {
            Intent intent=new Intent();
            intent.putExtra("starturl",
                        "http://www.app-service.example/weibo/m-loginV2.do?userId="+account.getUserId()+"&password="+account.getPassword());
            intent.putExtra("succurl", "/weibo/m-success.do");
            intent.putExtra("title", owner.getString(R.string.account_message_login_sina));
            intent.putExtra("follow", true);
            intent.putExtra("followStr", owner.getString(R.string.follow_365_weibo));
            // The target class is set after the extras, and the order does not matter for the
            // started intent.
            intent.setClass(owner, ThirdPartyAccoutActivity.class);
            owner.startActivityForResult(intent, 1);
        }
    }
}
