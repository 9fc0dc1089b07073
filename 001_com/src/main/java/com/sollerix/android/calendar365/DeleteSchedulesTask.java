/*
 * Deletes the selected schedules off the UI thread behind a progress dialog, then confirms with a
 * toast and closes the screen.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class DeleteSchedulesTask extends AsyncTask<Integer, Void, Integer> {
    ProgressDialog progressDialog;
    final ScheduleDelete activity;


    DeleteSchedulesTask(ScheduleDelete activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage(activity.getString(R.string.schedule_delete_progress_delete_schedules));
        progressDialog.show();
    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        // Runs on a background thread; the Integer result is unused, so null is returned and
        // onPostExecute ignores it.
        activity.deleteSelected();
        return null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        progressDialog.dismiss();
        Toast.makeText(activity, R.string.schedule_delete_finished, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
