/*
 * Starts Qz binding from the account manager activity, based on the stored account read on each
 * tap. An account with no positive user id, or flagged by isInitAccount, gets a prompt whose
 * buttons open the setup screen or the pre-login screen. A registered account opens
 * ThirdPartyAccoutActivity with request code 10. It passes a start address with the user id and
 * password, the success path and a title.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.entities.AccountInfo;

class QzBindClickListener implements View.OnClickListener {
    final CalendarAccountManager owner;

    QzBindClickListener(CalendarAccountManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(View v) {
        AccountInfo info = owner.accountStore.getAccount();
        if (info.getUserId() <= 0 || info.isInitAccount()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(R.string.title_bind_third_account)
                    .setMessage(2131165522)
                    .setPositiveButton(R.string.button_sign_in,
                            new QzBindConfirmListener(this))
                    .setNegativeButton(R.string.button_later,
                            new QzBindCancelListener(this)).show();
        } else if (info.getUserId() > 0) {
            Intent intent = new Intent();
            intent.setClass(owner, ThirdPartyAccoutActivity.class);
            intent.putExtra("starturl",
                    "http://www.calendar-app.example/qz/m-bind.do?userId="
                            + info.getUserId() + "&password="
                            + info.getPassword());
            intent.putExtra("succurl", "/qz/m-success.do");
            intent.putExtra("title", owner.getString(R.string.title_bind_qz));
            // Follow is turned off and its text left empty. The Qt and weibo bindings turn it on
            // instead.
            intent.putExtra("follow", false);
            intent.putExtra("followStr", "");
            owner.startActivityForResult(intent, 10);
        }
    }
}
