/*
 * Starts Qt binding from the account manager activity, based on the stored account read on each
 * tap. An account with no positive user id, or flagged by isInitAccount, gets a prompt whose
 * buttons open the setup screen or the pre-login screen. A registered account opens
 * ThirdPartyAccoutActivity with request code 9. It passes a start address with the user id and
 * password, the success path, a title and a follow option.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.entities.AccountInfo;

class QtBindClickListener implements View.OnClickListener {
    final CalendarAccountManager owner;

    QtBindClickListener(CalendarAccountManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(View v) {
        AccountInfo info = owner.accountStore.getAccount();
        if (info.getUserId() <= 0 || info.isInitAccount()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(R.string.title_bind_third_account)
                    .setMessage(2131165521)
                    .setPositiveButton(R.string.button_sign_in,
                            new QtBindConfirmListener(this))
                    .setNegativeButton(R.string.button_later,
                            new QtBindCancelListener(this)).show();
        } else if (info.getUserId() > 0) {
            Intent intent = new Intent();
            intent.setClass(owner, ThirdPartyAccoutActivity.class);
            intent.putExtra("starturl",
                    "http://www.calendar-app.example/qt/m-bind.do?userId="
                            + info.getUserId() + "&password="
                            + info.getPassword());
            intent.putExtra("succurl", "/qt/m-success.do");
            intent.putExtra("title", owner.getString(R.string.title_bind_qt));
            // Follow is turned on here, with the msg_follow_calendar text offered alongside it.
            intent.putExtra("follow", true);
            intent.putExtra("followStr",
                    owner.getString(R.string.msg_follow_calendar));
            owner.startActivityForResult(intent, 9);
        }
    }
}
