/*
 * Same task shape as CalendarActionTask, but for the subscribed-calendar calls. Action 0
 * unsubscribes. Action 1 sends the colour and calendar to the server and requests a sync. Action 2
 * makes no call. The progress dialog, cache clearing, broadcast and result handling work as in
 * CalendarActionTask.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.InstanceManager;

class CalendarSyncTask
        extends AsyncTask {
    ProgressDialog progressDialog;
    final MultiCalendarCreate activity;
    String message;
    int action;

    public CalendarSyncTask(MultiCalendarCreate activity, String message, int action) {
        this.activity = activity;
        this.message = message;
        this.action = action;
    }

    protected String runAction(Long... params) {
        CalendarShareApi api = new CalendarShareApi();
        String result = "";
        switch (this.action) {
            case 0: {
                result = api.unsubscribePublicCalendar(this.activity, this.activity.editDraft.getUserId());
                break;
            }
            case 1: {
                // Unlike CalendarActionTask, the colour is passed unchanged, first character
                // included. The sync request follows on the background thread whatever the reply
                // was.
                result = api.updateCalendar(this.activity, this.activity.editDraft.getUserId(), this.activity.calendarColor, this.activity.editCalendar);
                com.gallavio.sync.adapter.SyncScheduler scheduler = new com.gallavio.sync.adapter.SyncScheduler(this.activity);
                scheduler.requestSync(true, true, false, false, false);
                break;
            }
            case 2: {
                // The empty result always ends in the failure toast in showResult.
                result = "";
                break;
            }
            default:
                break;
        }
        new InstanceManager().clearRangeCache(this.activity);
        this.activity.sendBroadcast(new Intent("when.action.instance.update"));
        return result;
    }

    protected void showResult(String result) {
        this.progressDialog.dismiss();
        if (result.length() > 1) {
            // The comparison ignores case, so "ok" and "OK" both finish the activity.
            if (!result.equalsIgnoreCase("ok")) {
                this.activity.showCameraMediaDetailList(result, this.activity.newPhoneItems);
            } else {
                this.activity.finish();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getString(2131165784), 1).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast relies on execute being given a Long[], as SaveClickListener does.
        return this.runAction((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setTitle("");
        this.progressDialog.setMessage(this.message);
        this.progressDialog.show();
    }
}
