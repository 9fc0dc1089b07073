/*
 * Runs a sign-up or logout through activity.accountLoader off the UI thread while a
 * non-cancellable progress dialog is shown. With both a user name and a password it signs up;
 * otherwise it logs out. The returned status code is mapped to a toast. On "ok", the task also
 * sets the activity result, refreshes the account view and requests a full sync.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gallavio.sync.adapter.SyncScheduler;

class CalendarAccountChangeTask extends AsyncTask {

	public CalendarAccountChangeTask(CalendarAccountChange activity,
			Context context, String username, String password,
			boolean isBinding, boolean showSuccessToast) {
		super();
		this.activity = activity;
		this.context = context;
		this.username = username;
		this.password = password;
		this.forceLogin = isBinding;
		this.showSuccessToast = showSuccessToast;
	}

	/**
	 * Runs on the background thread and leaves its status in resultCode for showResult. The string
	 * arguments are ignored, and the return value is always null.
	 */
	protected String login(String... statuses) {
		if (this.username != null && this.password != null)
			resultCode = activity.accountLoader.signUp(this.username,
					this.password, this.forceLogin, true);
		else
			resultCode = activity.accountLoader.logout(this.forceLogin);
		return null;
	}

	/**
	 * Compares resultCode, set by login, against the known status strings. Any other value shows
	 * the generic message at index 3.
	 */
	protected void showResult(String statuses) {
		final String[] resources = activity.getResources().getStringArray(
				R.array.login);

		// The dialog is dismissed before any branch runs, so it never stays up after the task
		// ends.
		activity.progressDialog.cancel();
		if (resultCode.equals("ok")) {
			// When showSuccessToast is set, the logout-ok string is shown; otherwise the first
			// login message is shown.
			if (showSuccessToast)
				Toast.makeText(activity, R.string.logout_ok,
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity, resources[0], Toast.LENGTH_SHORT)
						.show();
			activity.setResult(1);
			activity.refreshAccount();
			SyncScheduler syncHelper = new SyncScheduler(context);
			syncHelper.requestFullSync();
		} else if (resultCode.equals("nouser"))
			Toast.makeText(activity, resources[1], Toast.LENGTH_SHORT)
					.show();
		else if (resultCode.equals("wrongpass"))
			Toast.makeText(activity, resources[2], Toast.LENGTH_SHORT)
					.show();
		else
			Toast.makeText(activity, resources[3], Toast.LENGTH_SHORT)
					.show();
	}

	@Override
	protected void onPreExecute() {
		// The dialog is stored on the activity, so showResult can cancel it once the task
		// finishes.
		activity.progressDialog = new ProgressDialog(context);
		activity.progressDialog.setMessage(context
				.getString(R.string.messageLogging));
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object as[]) {
		// execute must be given a String array (or String arguments), or this cast fails at run
		// time.
		return login((String[]) as);
	}

	@Override
	protected void onPostExecute(Object obj) {
		showResult((String) obj);
	}

	final CalendarAccountChange activity;
	private String resultCode;
	private Context context;
	private String username;
	private String password;
	/**
	 * Set from the constructor's isBinding flag and passed to both signUp and logout.
	 */
	private boolean forceLogin;
	private boolean showSuccessToast;

}
