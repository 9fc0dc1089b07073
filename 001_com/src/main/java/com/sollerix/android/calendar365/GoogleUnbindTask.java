/*
 * Unbinds the linked account on the server in the background while a non-cancelable progress
 * dialog covers the manager screen. onPreExecute creates and shows owner.progressDialog, and
 * doInBackground runs unbindGoogle, storing "ok" or "unknownerror" in the result field.
 * onPostExecute then cancels the dialog and shows one of two strings from
 * outlook_register_strings; on success it also updates the binding row and may request a full
 * sync. The syncAfter flag picks both the d=true or d=false query value and whether that sync
 * runs.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gallavio.sync.adapter.SyncScheduler;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class GoogleUnbindTask extends AsyncTask {

	final CalendarAccountManager owner;
	private String result;
	private Context context;
	private boolean syncAfter;

	public GoogleUnbindTask(CalendarAccountManager manager, Context context,
			boolean syncAfter) {
		this.owner = manager;
		this.context = context;
		this.syncAfter = syncAfter;
	}

	/**
	 * Returns "ok" only when the server answers HTTP 200 with a JSON body whose state is "ok". In
	 * that case the stored account's linked name, password and token are blanked, its state is set
	 * to 1 and it is saved. Every other outcome, including an empty body or an exception, returns
	 * "unknownerror".
	 */
	@SuppressWarnings("deprecation")
	public String unbindGoogle(boolean syncAfter) {
		AccountInfo acct = AccountInfo.loadAccount(owner);
		String url;
		if (syncAfter)
			url = "https://mapi.example-host.example/removeGoogleBind.do?" + "d=true";
		else
			url = "https://mapi.example-host.example/removeGoogleBind.do?" + "d=false";
		try {
			HttpGet httpState = HttpHelper.createGet(url);

			httpState.setHeader(
					"Authorization",
					BasicAuthHeader.buildBasicAuth(acct.getUserId(), acct.getPassword()));

			HttpClient client = HttpHelper.createClient(context);
			HttpResponse response = client.execute(httpState);
			String json = "";

			if (response.getStatusLine().getStatusCode() == 200
					&& response.getEntity() != null) {
				json = EntityUtils.toString(response.getEntity(), "UTF8");
			}
			if (json.length() > 0) {
				JSONObject view = new JSONObject(json);
				if (view.has("state") && view.getString("state").equals("ok")) {
					acct.setGoogleAccount("");
					acct.setGooglePassword("");
					acct.setAuthToken("");
					acct.setGoogleAccountState(1);
					acct.saveAccount(owner);
					return "ok";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "unknownerror";
	}

	/**
	 * The worker thread's outcome travels through the result field; the returned value here is
	 * always null, and showResult reads the field.
	 */
	protected String runInBackground(String... args) {
		result = unbindGoogle(syncAfter);
		return null;
	}

	protected void showResult(String result) {
		Resources resources = owner.getResources();
		String[] registerStrings = resources
				.getStringArray(R.array.outlook_register_strings);
		owner.progressDialog.cancel();

		if (this.result.equals("ok")) {
			Toast.makeText(owner, registerStrings[0], Toast.LENGTH_SHORT).show();
			owner.updateWeiboBinding(true);
			if (syncAfter) {
				new SyncScheduler(context).requestFullSync();
			}
		} else {
			Toast.makeText(owner, registerStrings[1], Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object r) {
		showResult((String) r);
	}

	@Override
	protected void onPreExecute() {
		owner.progressDialog = new ProgressDialog(context);
		owner.progressDialog.setMessage(context.getString(R.string.being_unbinding));
		owner.progressDialog.setIndeterminate(true);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}
}
