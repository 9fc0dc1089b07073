/*
 * Signs in through AccountControl.signUp off the UI thread while a non-cancelable progress dialog
 * is shown, then turns the result code into a toast and a callback. On "ok" it also sends the
 * when.action.after.login broadcast and requests a full sync. setCallback has to be called before
 * execute, because every branch of handleResult invokes the callback.
 */
package com.sollerix.android.calendar365.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.net.AccountControl;

public class LoginTask extends AsyncTask<String, Void, String>{
	private ProgressDialog progressDialog;
	private Context context;
	private String username;
	private String password;
	private boolean bindFlag;
	private boolean showSuccessToast;
	private AccountControl accountDao;	
	/**
	 * Holds signUp's result; the background step and the post-execute step share it through this
	 * field rather than through the AsyncTask return value.
	 */
	private String result;
	private LoginCallback callback = null;
	
	public LoginTask(Context context, String username, String password,
			boolean bindFlag, boolean showSuccessToast) {
		this.context = context;
		this.username = username;
		this.password = password;
		this.bindFlag = bindFlag;
		this.showSuccessToast = showSuccessToast;
		this.accountDao = new AccountControl(context);
	}

	@Override
	protected String doInBackground(String... params) {
		result = accountDao.signUp(username, password, bindFlag, true);
		// Returns null, so onPostExecute receives null and handleResult reads the result field
		// instead of its parameter.
		return null;
	}
	
	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	protected void handleResult(String result) {
		// Entries 0 to 3 of login_result_msgs are used, in this order: success, unknown user,
		// wrong password and any other result.
		String[] msgs = context.getResources().getStringArray(
				R.array.login_result_msgs);
		// The dialog shown in onPreExecute is closed before any toast appears.
		this.progressDialog.cancel();
		if (this.result.equals("ok")) {
			// login success
			if (showSuccessToast)
				Toast.makeText(context, R.string.login_success, Toast.LENGTH_SHORT)
						.show();
			else
				Toast.makeText(context, msgs[0], Toast.LENGTH_SHORT).show();
			// Broadcast so that receivers registered for this action can react to the new login.
			context.sendBroadcast(new Intent("when.action.after.login"));

			com.gallavio.sync.adapter.SyncScheduler scheduler = new com.gallavio.sync.adapter.SyncScheduler(context);
			scheduler.requestFullSync();
			callback.onResult(true);
		} else if (this.result.equals("nouser")) {
			// 没有该用户名
			Toast.makeText(context, msgs[1], Toast.LENGTH_SHORT).show();
			callback.onResult(false);
		} else if (this.result.equals("wrongpass")) {
			// 密码不匹配
			Toast.makeText(context, msgs[2], Toast.LENGTH_SHORT).show();
			callback.onResult(false);
		} else {
			// 其他错误
			Toast.makeText(context, msgs[3], Toast.LENGTH_SHORT).show();
			callback.onResult(false);
		}

	}
	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.signing_in));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();

	}
}
