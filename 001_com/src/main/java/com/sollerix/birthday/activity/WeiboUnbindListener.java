/*
 * Unbinds the weibo account. It sends a GET request whose Basic authorization header is built from
 * the stored user id and password. It then sets the weibo id, screen name, token and token secret
 * on the stored account, saves the account and dismisses the dialog. The text that fetchText
 * returns from the server is discarded.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

class WeiboUnbindListener implements DialogInterface.OnClickListener {

    final SendBlessingActivity owner;

    WeiboUnbindListener(SendBlessingActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AccountControl localObject = new AccountControl(owner);
        AccountInfo localAccountInfo = localObject.getAccount();
        // The request and the client are final so that the anonymous thread below can use them.
        final HttpGet httpGet = HttpHelper.createGet("http://mapi.datebook.example/weibo/unbind.do");
        httpGet.setHeader("Authorization", BasicAuthHeader.buildBasicAuth(
                localAccountInfo.getUserId(), localAccountInfo.getPassword()));
        final HttpClient httpClient = HttpHelper.createClient(owner);
        // The request goes out on a worker thread.
        new Thread() {
            @Override
            public void run() {
                HttpHelper.fetchText(httpClient, httpGet);
            }
        }.start();
        // the local weibo binding is cleared whatever the server answered
        localAccountInfo = localObject.getAccount();
        // Each field is set to an empty string on the account object just read again, before
        // saveAccount stores it.
        localAccountInfo.setWeiboId("");
        localAccountInfo.setScreenName("");
        localAccountInfo.setWeiboToken("");
        localAccountInfo.setWeiboTokenSecret("");
        // The save runs right after the thread is started, so it can finish before the request
        // does.
        localObject.saveAccount(localAccountInfo);
        dialogInterface.dismiss();
    }
}
