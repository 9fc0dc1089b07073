/*
 * Background task that sends one POST to the server's follow endpoint, signed with a Basic
 * Authorization header built from the stored account's user id and password; the response is not
 * read.
 */
package com.sollerix.android.calendar365.util;

import android.content.Context;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

final class FollowQQWeiboTask extends AsyncTask<Context, Integer, Integer> {
    @Override
    protected Integer doInBackground(Context... params) {
        return follow(params);
    }

    /**
     * params[0] must be the Context used for both the HTTP client and the account lookup; any
     * failure, including an empty params array, is caught and printed, and 0 is returned either
     * way, so callers get no success signal.
     */
    protected Integer follow(Context... params) {
        try {
            HttpPost post = HttpHelper.createPost("http://www.appserver.example/qt/follow.do");
            HttpClient client = HttpHelper.getHttpClient(params[0]);
            AccountInfo accountInfo = new AccountControl(params[0]).getAccount();
            post.addHeader("Authorization", BasicAuthHeader.buildBasicAuth(accountInfo.getUserId(), accountInfo.getPassword()));
            client.execute(post);
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
}
