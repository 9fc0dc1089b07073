/*
 * Handles the positive button of the token_error dialog built by PostWeiboClickListener. It closes
 * that dialog and opens ThirdPartyAccoutActivity on the server's bind page. The extras carry the
 * stored account's user id and password in the start URL, plus the success path, the title and the
 * follow prompt.
 */
package com.sollerix.android.calendar365.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ThirdPartyAccoutActivity;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.entities.AccountInfo;

class BindClickListener implements DialogInterface.OnClickListener {

    /**
     * Supplies the Context used to look up the account, load the strings and start the activity.
     */
    final PostWeiboClickListener parent;
    
    BindClickListener(PostWeiboClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent2 = new Intent();
        AccountControl accountCtrl = new AccountControl(parent.context);
        AccountInfo accountInfo = accountCtrl.getAccount();
        intent2.putExtra(
                "starturl",
                "http://www.app-host.example/weibo/m-bind.do?userId="
                        + accountInfo.getUserId() + "&password="
                        + accountInfo.getPassword());
        intent2.putExtra("succurl", "/weibo/m-success.do");
        intent2.putExtra("title", parent.context.getString(R.string.sina_weibo));
        intent2.putExtra("follow", true);
        intent2.putExtra("followStr", parent.context.getString(R.string.follow_string));
        intent2.setClass(parent.context, ThirdPartyAccoutActivity.class);
        // Started with startActivity rather than for a result, so no bind outcome comes back to
        // this listener.
        parent.context.startActivity(intent2);
        dialog.dismiss();
    }
}
