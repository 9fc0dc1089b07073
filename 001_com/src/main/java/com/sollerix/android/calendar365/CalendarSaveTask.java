/*
 * Writes every calendar in the activity's items list back through the activity's dataManager off
 * the UI thread, then clears InstanceManager's range cache. While it runs, taskRunning is true and
 * a non-cancelable progress dialog is shown. On completion it broadcasts the schedule update
 * action, clears the flag and finishes the activity.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.calendar.InstanceManager;

class CalendarSaveTask extends
		AsyncTask<String, Void, String> {
	final MultiCalendar activity;
	private Context context;

	public CalendarSaveTask(MultiCalendar activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected String saveAllCalendars(String... params) {
		int l = this.activity.items.size();
		for (int i = 0; i < l; i++) {
			this.activity.dataManager.updateCalendar(
					(Calendar365) this.activity.items.get(i));
		}
		InstanceManager instanceManager = new InstanceManager();
		// This runs after the loop, so the cache is dropped only once all calendars have been
		// written.
		instanceManager.clearRangeCache(context);
		return null;
	}
	
	protected void onSaveDone(String result) {
		// The broadcast goes out before finish(), so listeners learn of the change even as this
		// screen closes.
		this.activity.sendBroadcast(new Intent("when.action.schedule.update"));
		this.activity.progressDialog.cancel();
		this.activity.taskRunning = false;
		this.activity.finish();
	}

	protected void onPreExecute() {
        this.activity.taskRunning = true;
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage(this.activity.getString(R.string.display_sync_wait));
        this.activity.progressDialog.setIndeterminate(true);
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		return saveAllCalendars(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onSaveDone(result);
	}
}
