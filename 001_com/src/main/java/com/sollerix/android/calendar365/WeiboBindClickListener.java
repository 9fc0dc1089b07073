/*
 * Starts weibo binding from the account manager activity, based on the stored account read on each
 * tap. An account with no positive user id, or flagged by isInitAccount, gets a prompt whose
 * buttons open the setup screen or the pre-login screen. A registered account opens
 * ThirdPartyAccoutActivity with request code 3. It passes a start address with the user id and
 * password, the success path, a title and follow turned on with its text.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;

class WeiboBindClickListener implements View.OnClickListener {
    final CalendarAccountManager owner;

    WeiboBindClickListener(CalendarAccountManager manager) {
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
                            new WeiboBindConfirmListener(this))
                    .setNegativeButton(R.string.button_later,
                            new WeiboBindCancelListener(this)).show();
        } else if (info.getUserId() > 0) {
            Intent intent = new Intent();
            intent.putExtra("starturl",
                    "http://www.calendar-app.example/weibo/m-bind.do?userId="
                            + info.getUserId() + "&password="
                            + info.getPassword());
            intent.putExtra("succurl", "/weibo/m-success.do");
            intent.putExtra("title",
                    owner.getString(R.string.title_bind_weibo));
            intent.putExtra("follow", true);
            intent.putExtra("followStr",
                    owner.getString(R.string.msg_follow_calendar));
            // The target class is set after the extras. The order does not matter, because the
            // intent is only sent on the next line.
            intent.setClass(owner, ThirdPartyAccoutActivity.class);
            // Request code 3 lets the owner tell this result apart from the other bindings' codes
            // 7 through 10.
            owner.startActivityForResult(intent, 3);
        } else {
            // show prompt here
            Toast.makeText(owner, R.string.loading_authentication,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
