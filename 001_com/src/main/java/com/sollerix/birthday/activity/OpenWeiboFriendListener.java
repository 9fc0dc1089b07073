/*
 * Opens FindWeiboFriend for a result with request code 2, passing a weiboType derived from the
 * activity's send way.
 */
package com.sollerix.birthday.activity;

import android.content.Intent;
import android.view.View;

class OpenWeiboFriendListener implements View.OnClickListener {
    final SendBlessingActivity owner;

    OpenWeiboFriendListener(SendBlessingActivity owner) {
        this.owner = owner;
    }

    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.putExtra("weiboType",
                owner.sendWay == 0 ? 1 : 2);
        localIntent.setClass(owner, FindWeiboFriend.class);
        owner.startActivityForResult(localIntent, 2);
    }
}
