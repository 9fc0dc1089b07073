/*
 * Saves a new name, password and email for the account on a worker thread and reports the outcome
 * on the edit screen. onPreExecute locks the save row and stores a non-cancelable progress dialog
 * on the activity. bindAccount leaves its answer in the result field, not in the return value.
 * showSaveResult closes that dialog, turns the answer into a toast and unlocks the row. With
 * finishOnSuccess set, an unregistered account is auto-registered first, and success closes the
 * screen.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

class AccountSaveTask extends AsyncTask<String, Void, String> {
	final CalendarAccountEdit editActivity;
	private Context context;
	private String name;
	private String password;
	private String email;
	private String result;
	private boolean finishOnSuccess;

	public AccountSaveTask(CalendarAccountEdit edit, Context context, String n,
			String p, String e, boolean finishOnSuccess) {
		editActivity = edit;
		this.context = context;
		this.name = n;
		this.password = p;
		this.email = e;
		this.finishOnSuccess = finishOnSuccess;
	}

	protected String bindAccount(String... a) {
		// Auto-registration runs only in the finishing mode. For example, user id 0 with
		// finishOnSuccess false skips it and ends as unknownerror.
		if (finishOnSuccess && editActivity.accountInfo.getUserId() <= 0) {
			editActivity.accountLoader.autoRegister();
			editActivity.accountInfo = editActivity.accountLoader.getAccount();
		}
		if (editActivity.accountInfo.getUserId() > 0) {
			result = editActivity.accountLoader.modifyUser(name, password,
					email);
		} else {
			result = "unknownerror";
		}
		return null;
	}

	protected void showSaveResult(String a) {
		String[] msgArray = editActivity.getResources().getStringArray(
				R.array.bind_msg);
		editActivity.progressDialog.cancel();
		// Entries of msgArray are picked by position: 0 for success, 1 for exist, 2 for wrongpass
		// and 3 for everything else. When finishOnSuccess is set, wrongpass falls into the last
		// group.
		if (result.equals("ok")) {
			editActivity.setResult(1);
			if (finishOnSuccess) {
				Toast.makeText(editActivity, R.string.account_saved,
						Toast.LENGTH_SHORT).show();
				editActivity.finish();
			} else {
				Toast.makeText(editActivity, msgArray[0], Toast.LENGTH_SHORT)
						.show();
			}
			editActivity.refreshAccount();
			editActivity.newNameInput.setText("");
			editActivity.passwordInput.setText("");
		} else if (result.equals("exist")) {
			Toast.makeText(editActivity, msgArray[1], Toast.LENGTH_SHORT)
					.show();
		} else if (!finishOnSuccess && result.equals("wrongpass")) {
			Toast.makeText(editActivity, msgArray[2], Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(editActivity, msgArray[3], Toast.LENGTH_SHORT)
					.show();
		}
		// Runs on every outcome, so the row can be pressed again after a failure.
		editActivity.saveRow.setEnabled(true);
	}

	@Override
	protected String doInBackground(String... a) {
		return bindAccount(a);
	}

	protected void onPostExecute(String a) {
		showSaveResult(a);
	}

	protected void onPreExecute() {
		editActivity.saveRow.setEnabled(false);
		editActivity.progressDialog = new ProgressDialog(context);
		if (finishOnSuccess) {
			editActivity.progressDialog.setMessage(context
					.getString(R.string.login_3rd_party_account_binding));
		} else {
			editActivity.progressDialog.setMessage(context
					.getString(R.string.login_register_modifyuser));
		}
		editActivity.progressDialog.setIndeterminate(true);
		editActivity.progressDialog.setCancelable(false);
		editActivity.progressDialog.show();
	}
}
