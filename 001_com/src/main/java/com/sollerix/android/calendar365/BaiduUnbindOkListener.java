/*
 * Sends the unbind request for the "baidu" binding once the user confirms. The request is a GET
 * carrying a Basic Authorization header built from the stored user id and password, and the reply
 * decides the toast. A reply containing "ok" also calls clearQQ on the manager, and a null reply
 * shows nothing at all.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

class BaiduUnbindOkListener implements DialogInterface.OnClickListener {
	final BaiduUnbindClickListener owner;

	BaiduUnbindOkListener(BaiduUnbindClickListener manager) {
		this.owner = manager;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AccountInfo acct = owner.manager.accountStore.getAccount();
		String url = "https://mapi.example-host.example/baidu/m-unbind.do";
		final HttpGet httpState = HttpHelper.createGet(url);
		httpState.setHeader(
				"Authorization",
				BasicAuthHeader.buildBasicAuth(acct.getUserId(), acct.getPassword()));
		// The request and client are built here and captured as finals by the task, so the task
		// only executes them.
		final HttpClient client = HttpHelper.createClient(owner.manager);
		// The request goes out on a worker thread, and its answer is shown on the UI thread.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return HttpHelper.fetchText(client, httpState);
			}

			@Override
			protected void onPostExecute(String ss) {
				if (ss == null)
					return;
				// This uses contains rather than equals, so any body with "ok" anywhere in it
				// counts as success.
				if (ss.contains("ok")) {
					owner.manager.clearQQ();
					Toast.makeText(owner.manager, "取消绑定成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(owner.manager, "取消绑定失败！", Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}
}
