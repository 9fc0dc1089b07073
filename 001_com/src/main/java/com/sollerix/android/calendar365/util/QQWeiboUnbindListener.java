/*
 * Dialog button handler that unbinds the account from the token-error dialog. It sends an
 * authenticated GET to the unbind endpoint on a plain background thread and ignores the reply. It
 * then blanks the stored weibo id, name and bind fields, saves the account and finishes the
 * posting screen.
 */
package com.sollerix.android.calendar365.util;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

class QQWeiboUnbindListener implements DialogInterface.OnClickListener {

    final QQWeiboSendListener sendListener;

    QQWeiboUnbindListener(QQWeiboSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountControl accountManager = new AccountControl(sendListener.activity);
        AccountInfo account = accountManager.getAccount();
        final HttpGet httpGet = HttpHelper.createGet("http://mapi.appserver" +
                ".example/qt/unbind.do");
        httpGet.setHeader("Authorization", BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword()));
        final HttpClient httpClient = HttpHelper.getHttpClient(sendListener.activity);
        // The request goes out on a worker thread.
        new Thread() {
            @Override
            public void run() {
                // The reply is discarded, and the thread may still be running after the screen has
                // finished.
                HttpHelper.fetchText(httpClient, httpGet);
            }
        }.start();
        // 无论服务端是否解绑成功，都清除本地保存的绑定信息
        AccountInfo account1 = accountManager.getAccount();
        account1.setQqWeibo("");
        account1.setQqWeiboName("");
        account1.setQqWeiboBind("");
        // The blanked fields take effect only once saveAccount stores them.
        accountManager.saveAccount(account1);
        dialog.dismiss();
        sendListener.activity.finishActivity();
    }
}
