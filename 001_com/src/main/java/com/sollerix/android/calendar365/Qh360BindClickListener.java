/*
 * Starts Qh360 binding from the account manager activity, based on the stored account read on each
 * tap. An account with no positive user id, or flagged by isInitAccount, gets a prompt whose
 * buttons open the setup screen or the pre-login screen. A registered account opens
 * ThirdPartyAccoutActivity. It passes a start address holding the user id and password, the
 * success path /360AuthEnd.html, a title and request code 8.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;

class Qh360BindClickListener implements View.OnClickListener {
    final CalendarAccountManager owner;

    Qh360BindClickListener(CalendarAccountManager manager) {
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
                            new Qh360BindConfirmListener(this))
                    .setNegativeButton(R.string.button_later,
                            new Qh360BindCancelListener(this))
                    .show();
        } else if (info.getUserId() > 0) {
            Intent intent = new Intent();
            intent.setClass(owner, ThirdPartyAccoutActivity.class);
            intent.putExtra("starturl",
                    "http://www.calendar-app.example/qh360/m-bind.do?userId="
                            + info.getUserId() + "&password="
                            + info.getPassword());
            intent.putExtra("succurl", "/360AuthEnd.html");
            intent.putExtra("title", owner.getString(R.string.title_bind_360));
            // Request code 8 marks this binding's result for the owner's result handling.
            owner.startActivityForResult(intent, 8);
        } else {
            // show prompt here
            Toast.makeText(owner, R.string.loading_authentication,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
