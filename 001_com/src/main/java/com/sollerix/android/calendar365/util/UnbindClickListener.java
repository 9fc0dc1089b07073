/*
 * Handles the negative button of the token_error dialog. It sends an unbind GET with the account's
 * Basic Authorization header on a new thread, and only prints the reply. Without waiting for that
 * reply, it clears the local weibo id, screen name, token and token secret, then dismisses the
 * dialog.
 */
package com.sollerix.android.calendar365.util;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

class UnbindClickListener implements DialogInterface.OnClickListener {

    final PostWeiboClickListener parent;
    
    UnbindClickListener(PostWeiboClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        AccountControl accountCtrl = new AccountControl(parent.context);
        AccountInfo accountInfo = accountCtrl.getAccount();
        final HttpGet httpGet = HttpHelper
                .createGet("http://mapi.app-host.example/weibo/unbind.do");
        httpGet.setHeader(
                "Authorization",
                BasicAuthHeader.buildBasicAuth(accountInfo.getUserId(),
                        accountInfo.getPassword()));
        final HttpClient client = HttpHelper.createClient(parent.context);
        // The request goes out on a worker thread.
        new Thread() {
            @Override
            public void run() {
                String result = HttpHelper.fetchText(client, httpGet);
                if (result != null)
                    System.out.println("result:" + result);
            }
        }.start();
        // The local fields are cleared at once, whether or not the server request later succeeds.
        AccountInfo info = accountCtrl.getAccount();
        // Empty strings mark the account as unbound; SinaWeiboPost treats an empty screen name as
        // not bound.
        info.setWeiboId("");
        info.setScreenName("");
        info.setWeiboToken("");
        info.setWeiboTokenSecret("");
        accountCtrl.saveAccount(info);
        dialog.dismiss();
        
    }
}
