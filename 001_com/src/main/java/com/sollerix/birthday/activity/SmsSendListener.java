/*
 * Dialog handler that logs a BirthdayBless event through MobclickAgent and then opens the
 * messaging app with the blessing text filled in.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.analytics.MobclickAgent;

class SmsSendListener implements DialogInterface.OnClickListener {
    final SendBlessingActivity owner;

    SmsSendListener(SendBlessingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        String baeLoggerId = "BirthdayBless";
        String baeLog = "Bless by sms";
        MobclickAgent.onEvent(owner, baeLoggerId, baeLog);

        String smsContent = owner.contentEdit.getText().toString();
        // smsto with no number leaves the user to choose the recipient, and the sms_body extra
        // carries the text from contentEdit.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", smsContent);
        owner.startActivity(sendIntent);
    }
}
