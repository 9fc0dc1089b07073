/*
 * Background task that posts to the server's follow endpoint with the stored account's Basic
 * Authorization header and prints the HTTP status code. Any exception is printed and swallowed,
 * and the task returns 0 in every case.
 */
package com.sollerix.android.calendar365.util;

import android.content.Context;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

final class FollowWeiboTask extends AsyncTask<Context, Void, Integer> {

	@Override
	protected Integer doInBackground(Context... context) {
		try {
			HttpPost httpPost = HttpHelper.createPost("http://www.app-host.example/weibo/follow365rili.do");
			HttpClient client = HttpHelper.createClient(context[0]);
			AccountInfo accountInfo = new AccountControl(context[0]).getAccount();
			httpPost.addHeader("Authorization", BasicAuthHeader.buildBasicAuth(accountInfo.getUserId(), accountInfo.getPassword()));
			HttpResponse response = client.execute(httpPost);
			System.out.println("the code is : " + response.getStatusLine().getStatusCode());
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		return 0;
	}

}
