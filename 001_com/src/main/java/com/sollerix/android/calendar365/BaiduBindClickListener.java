/*
 * Starts binding from the account manager activity, based on the stored account read on each tap.
 * An account with no positive user id, or flagged by isInitAccount, gets a prompt whose buttons
 * open the setup screen or the pre-login screen. A registered account opens
 * ThirdPartyAccoutActivity. It passes a start address carrying the user id and password, a success
 * path, a title and request code 7.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;

class BaiduBindClickListener implements View.OnClickListener {
    final CalendarAccountManager owner;

    BaiduBindClickListener(CalendarAccountManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(View v) {
        AccountInfo info = owner.accountStore.getAccount();
        if (info.getUserId() <= 0 || info.isInitAccount()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(R.string.title_bind_third_account)
                    .setMessage(R.string.msg_complete_account_first)
                    .setPositiveButton(R.string.button_sign_in,
                            new BaiduBindConfirmListener(this))
                    .setNegativeButton(R.string.button_later,
                            new BaiduBindCancelListener(this)).show();
        } else if (info.getUserId() > 0) {
            Intent intent = new Intent();
            intent.setClass(owner, ThirdPartyAccoutActivity.class);
            intent.putExtra("starturl",
                    "http://www.calendar-app.example/baidu/m-bind.do?userId="
                            + info.getUserId() + "&password="
                            + info.getPassword());
            intent.putExtra("succurl", "/baidu/m-result.do");
            intent.putExtra("title", owner.getString(R.string.title_bind_baidu));
            // Request code 7 lets the owner tell this result apart from the codes 3, 8, 9 and 10
            // used by the other bind listeners.
            owner.startActivityForResult(intent, 7);
        } else {
            Toast.makeText(owner, R.string.loading_authentication,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
