/*
 * Starts binding a weibo account. On the button press it opens ThirdPartyAccoutActivity with
 * request code 900. It passes a start page address built from the account's user id and password,
 * the path that marks success, a title, and a follow flag with its label.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.ThirdPartyAccoutActivity;
import com.sollerix.android.calendar365.entities.AccountInfo;

class WeiboBindClickListener
        implements DialogInterface.OnClickListener {
    final OptionsDialogListener parent;
    final AccountInfo calendarInfo;

    WeiboBindClickListener(OptionsDialogListener parent, AccountInfo calendarInfo) {
        this.parent = parent;
        this.calendarInfo = calendarInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        Intent intent = new Intent();
        // The account was read when the menu item was chosen, so these values are the ones from
        // that moment.
        String url = "http://www.calendar-service.example/weibo/m-bind.do?userId=" + this.calendarInfo.getUserId() + "&password=" + this.calendarInfo.getPassword();
        intent.putExtra("starturl", url);
        intent.putExtra("succurl", "/weibo/m-success.do");
        intent.putExtra("title", this.parent.activity.getString(2131165384));
        intent.putExtra("follow", true);
        intent.putExtra("followStr", this.parent.activity.getString(2131165378));
        intent.setClass(this.parent.activity, ThirdPartyAccoutActivity.class);
        this.parent.activity.startActivityForResult(intent, 900);
    }
}
