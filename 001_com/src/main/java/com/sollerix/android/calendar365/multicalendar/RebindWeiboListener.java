package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.ThirdPartyAccoutActivity;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;

class RebindWeiboListener implements DialogInterface.OnClickListener {

    final LoadFriendsTask task;

    RebindWeiboListener(LoadFriendsTask loadfriendstask){
    	this.task = loadfriendstask;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        AccountInfo ai = new AccountControl(this.task.friends)
                .getAccount();
        // The start URL carries the stored account's user id and password as query parameters.
        intent.putExtra(
                "starturl",
                "http://www.calendar-service.example/weibo/m-bind.do?userId="
                        + ai.getUserId() + "&password="
                        + ai.getPassword());
        intent.putExtra("succurl", "/weibo/m-success.do");
        intent.putExtra("title",
                this.task.friends.getString(2131165384));
        intent.putExtra("follow", true);
        intent.putExtra("followStr",
                this.task.friends.getString(2131165378));
        intent.setClass(this.task.friends,
                ThirdPartyAccoutActivity.class);
        // Request code 10 identifies this launch when the result comes back to the friends
        // activity's onActivityResult.
        this.task.friends.startActivityForResult(intent, 10);
        dialog.dismiss();
    }
}
