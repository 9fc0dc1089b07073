/*
 * Deletes the selected birthdays off the main thread. onPreExecute shows a progress dialog and
 * doInBackground calls the activity's deleteSelected. onPostExecute then dismisses the dialog,
 * sets result code 3 and finishes the screen.
 */
package com.sollerix.birthday.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import com.sollerix.birthday.R;

class DeleteTask extends AsyncTask<Integer, Void, Integer> {
	final DeleteBirthdayActivity activity;
	
	DeleteTask(DeleteBirthdayActivity activity){
		this.activity = activity;
	}
	
    protected Integer deleteBirthdays(Integer... params){
        activity.deleteSelected();
        // The result is always null, and onDeleteFinished does not read it.
        return null;
    }

    protected void onDeleteFinished(Integer result){
        progressDialog.dismiss();
        this.activity.setResult(3);
        this.activity.finish();
    }

    ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setTitle("");
        progressDialog.setMessage(this.activity.getString(R.string.deleting));
        progressDialog.show();
    }

    @Override
    protected Integer doInBackground(Integer... arg0) {
        return deleteBirthdays(arg0);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onDeleteFinished(result);
    }
}
