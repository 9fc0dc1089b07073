package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

class UnbindWeiboListener implements DialogInterface.OnClickListener {

    final LoadFriendsTask task;

    UnbindWeiboListener(LoadFriendsTask loadfriendstask) {
        task = loadfriendstask;
    }

    public void onClick(DialogInterface dialog, int which) {
        AccountControl account = new AccountControl(
                task.friends);
        AccountInfo as = account.getAccount();
        // The request and the client are final so that the anonymous thread below can capture
        // them.
        final HttpGet get = HttpHelper
                .createGet("http://mapi.calendar-service.example/weibo/unbind.do");

        // The Basic authentication header is built from the stored account's user id and password.
        get.setHeader("Authorization", BasicAuthHeader
                .buildBasicAuth(as.getUserId(), as.getPassword()));
        final HttpClient httpClient = HttpHelper
                .createClient(task.friends);
        // The request goes out on a worker thread.
        new Thread() {
            @Override
            public void run() {
                // The response is only printed; nothing reaches the UI, and the activity finishes
                // without waiting for it.
                String responseStr = HttpHelper.fetchText(httpClient, get);
                if (responseStr != null)
                    System.out.println("result:" + responseStr);
            }
        }.start();
        // the local weibo binding is cleared whatever the server answered
        AccountInfo as2 = account.getAccount();
        // The account is read again, and all four Weibo fields are set to empty strings before
        // saveAccount persists them.
        as2.setWeiboId("");
        as2.setScreenName("");
        as2.setWeiboToken("");
        as2.setWeiboTokenSecret("");
        account.saveAccount(as2);
        dialog.dismiss();
        this.task.friends.finish();


    }
}
