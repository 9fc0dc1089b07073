/*
 * Handles the unbind choice. It sends a GET with Basic auth to the unbind endpoint on a background
 * task. If the reply contains "ok", it blanks the weibo id, screen name, token and token secret of
 * the stored account and saves it. The dialog is dismissed and the posting activity closed after
 * the reply comes back, whatever the outcome.
 */
package com.sollerix.android.calendar365.util;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

class UnbindClickListener2 implements DialogInterface.OnClickListener
{
	final WeiboPostClickListener postListener;

	UnbindClickListener2(WeiboPostClickListener postListener)
	{
		this.postListener = postListener;
	}

	public void onClick(final DialogInterface dialog, int id)
	{
		final AccountControl accountControl = new AccountControl(this.postListener.activity);
		AccountInfo account = accountControl.getAccount();
		// The request, header and client are built on the UI thread; only the fetch runs in the
		// background.
		final HttpGet httpGet = HttpHelper.createGet("http://mapi.calendarapp.example/weibo/unbind.do");
		String basicAuth = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
		httpGet.setHeader("Authorization", basicAuth);
		final HttpClient client = HttpHelper.createClient(this.postListener.activity);
		// The request goes out on a worker thread, and its answer is shown on the UI thread.
		new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				return HttpHelper.fetchText(client, httpGet);
			}

			@Override
			protected void onPostExecute(String content)
			{
				// A null reply shows no message, but it still falls through to dismiss the dialog
				// and close the activity.
				if (content != null) {
					// This is a substring test, so any reply text that contains "ok" anywhere
					// counts as success.
					if (content.contains("ok")) {
						// The account is read again rather than reusing the one from before the
						// request, so only the weibo fields change in what gets saved.
						AccountInfo changedAccount = accountControl.getAccount();
						changedAccount.setWeiboId("");
						changedAccount.setScreenName("");
						changedAccount.setWeiboToken("");
						changedAccount.setWeiboTokenSecret("");
						accountControl.saveAccount(changedAccount);
						Toast.makeText(postListener.activity, "取消绑定成功！", 1).show();
					} else {
						Toast.makeText(postListener.activity, "取消绑定失败！", 1).show();
					}
				}
				dialog.dismiss();
				postListener.activity.closeActivity();
			}
		}.execute();
	}
}
