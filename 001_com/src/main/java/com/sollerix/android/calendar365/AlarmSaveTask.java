/*
 * Reschedules every alarm through AlarmScheduler in the background while a progress dialog covers
 * the alarm setup screen, then finishes that screen. onPreExecute builds and shows the dialog on
 * the UI thread. doInBackground hands off to saveAlarm on a worker thread. onPostExecute hands off
 * to onSaveFinished, which cancels the dialog. The dialog field is always set before it is read.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.net.AlarmScheduler;

class AlarmSaveTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog dialog;
    final CalendarSetupAlarm alarmSetup;

    AlarmSaveTask(CalendarSetupAlarm alarmSetup) {
        super();
        this.alarmSetup = alarmSetup;
    }
    protected Void saveAlarm(Void... args) {
        new AlarmScheduler(alarmSetup).rescheduleAll();
        return null;
    }
    protected void onSaveFinished(Void result) {
        super.onPostExecute(result);
        dialog.cancel();
        alarmSetup.finish();
    }
    protected Void doInBackground(Void... voids) {
        return saveAlarm(voids);
    }
    protected void onPostExecute(Void result) {
        onSaveFinished(result);
    }
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(alarmSetup);
        dialog.setTitle("");
        dialog.setMessage("正在更新提醒...");
        dialog.show();
    }
}
