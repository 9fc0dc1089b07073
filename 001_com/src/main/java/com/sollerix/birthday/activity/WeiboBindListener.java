/*
 * Dialog handler that opens ThirdPartyAccoutActivity on a web bind page for the stored account.
 * The start page carries the account's user id and password as query values. The succurl extra
 * names a success path, and the title, follow and followStr extras pass the page title and a
 * follow option with its label text.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.ThirdPartyAccoutActivity;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.birthday.R;

class WeiboBindListener implements DialogInterface.OnClickListener {
        final SendBlessingActivity owner;

        WeiboBindListener(SendBlessingActivity owner) {
            this.owner = owner;
        }

        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            paramDialogInterface.dismiss();
            Intent localIntent = new Intent();
            AccountControl localAccountControl = new AccountControl(owner);
            // getAccount must return an account, because its user id and password are read
            // straight away.
            AccountInfo localAccountInfo = localAccountControl.getAccount();
            localIntent.putExtra("starturl", "http://www.datebook.example/weibo/m-bind.do?userId="
                    + localAccountInfo.getUserId() + "&password="
                    + localAccountInfo.getPassword());
            localIntent.putExtra("succurl", "/weibo/m-success.do");
            localIntent.putExtra("title", owner.getString(R.string.bindWeiboTitle));
            localIntent.putExtra("follow", true);
            localIntent.putExtra("followStr", owner.getString(R.string.bindFollow));
            localIntent.setClass(owner, ThirdPartyAccoutActivity.class);
            owner.startActivity(localIntent);
            paramDialogInterface.dismiss();
        }
    }
