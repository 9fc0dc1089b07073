/*
 * Runs a calendar export lookup off the UI thread for the calendar at a given index in the
 * activity's items list. onPreExecute shows a modal, non-cancelable progress dialog stored on the
 * activity. doInBackground passes that calendar's status, all-day flag and account name to
 * CalendarShareApi. onPostExecute cancels the dialog and then either opens MultiCalendarCreate
 * with the calendar and the returned JSON or shows a failure toast. The index must still point at
 * the same item when the result arrives, because the list is read again at that point.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.multicalendar.CalendarShareApi;
import com.sollerix.android.calendar365.multicalendar.MultiCalendarCreate;

class CalendarExportTask extends
		AsyncTask<String, Void, String> {
	final MultiCalendar activity;
	private int calendarIndex;

	public CalendarExportTask(MultiCalendar activity,
			Context context, int index) {
		this.activity = activity;
		this.calendarIndex = index;
	}

	protected String buildExportJson(String... params) {
          return new CalendarShareApi().fetchCalendarIfMatch(this.activity, ((Calendar365)this.activity.items.get(this.calendarIndex)).getStatus(), ((Calendar365)activity.items.get(this.calendarIndex)).isAllDay(), ((Calendar365)activity.items.get(this.calendarIndex)).getAccountName());
	}
	
	protected void onExportDone(String result) {
        this.activity.progressDialog.cancel();
        // Any non-empty string counts as success; an empty result shows the exchange-failure toast
        // instead of opening the editor.
        if(result.length()>0){
        	//result is json
        	Intent intent = new Intent(this.activity.getApplicationContext(), MultiCalendarCreate.class);
        	intent.putExtra("edit_calendar",(Calendar365)activity.items.get(this.calendarIndex));
        	intent.putExtra("edit_calendar_json", result);
        	this.activity.startActivity(intent);
        } else {
        	Toast.makeText(this.activity, R.string.error_info_exchange_fail, 1).show();
        }
	}

	protected void onPreExecute() {
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage(this.activity.getString(2131165862));
        this.activity.progressDialog.setIndeterminate(true);
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		return buildExportJson(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onExportDone(result);
	}
}
