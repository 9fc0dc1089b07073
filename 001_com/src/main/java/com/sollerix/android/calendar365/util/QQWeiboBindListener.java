/*
 * Dialog button handler for a token error: it opens ThirdPartyAccoutActivity on a bind page whose
 * query carries the stored user id and password. It passes the success path, title, follow flag
 * and follow text as extras, then finishes the posting screen.
 */
package com.sollerix.android.calendar365.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ThirdPartyAccoutActivity;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.entities.AccountInfo;

class QQWeiboBindListener implements DialogInterface.OnClickListener {

    final QQWeiboSendListener sendListener;

    QQWeiboBindListener(QQWeiboSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        // The account is read when the button is clicked, so the bind page carries whatever
        // credentials are stored at that moment.
        AccountControl accountControl = new AccountControl(sendListener.activity);
        AccountInfo accountInfo = accountControl.getAccount();
        String url = "http://www.appserver.example/qt/" +
                "m-bind.do?userId=" + accountInfo.getUserId() + "&password=" + accountInfo.getPassword();
        intent.putExtra("starturl", url);
        intent.putExtra("succurl", "/qt/m-success.do");
        intent.putExtra("title", sendListener.activity.getString(R.string.qq_weibo));
        intent.putExtra("follow", true);
        intent.putExtra("followStr", sendListener.activity.getString(R.string.qq_weibo_follow_text));
        intent.setClass(sendListener.activity, ThirdPartyAccoutActivity.class);
        sendListener.activity.startActivity(intent);
        dialog.dismiss();
        // The posting screen is finished after the bind activity starts, so going back from the
        // bind page does not return to the post form.
        sendListener.activity.finishActivity();
    }
}
