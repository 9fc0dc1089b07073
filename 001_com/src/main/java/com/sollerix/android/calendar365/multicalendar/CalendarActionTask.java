/*
 * Runs one calendar-sharing server call off the main thread for the MultiCalendarCreate screen,
 * then reports the outcome there. onPreExecute shows a progress dialog. runAction picks the
 * CalendarShareApi call by action code (0 delete, 1 save edits, 2 create, 3 revoke share) and
 * reads its inputs straight from the activity's fields. showResult dismisses the dialog and then
 * finishes the activity, hands the reply back to the activity, or shows a failure toast.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.InstanceManager;

class CalendarActionTask
        extends AsyncTask {
    ProgressDialog progressDialog;
    final MultiCalendarCreate activity;
    String message;
    int action;

    public CalendarActionTask(MultiCalendarCreate activity, String message, int action) {
        this.activity = activity;
        this.message = message;
        this.action = action;
    }

    /**
     * Runs on the background thread. After the call, and even for an unknown code that leaves the
     * result empty, the range cache is cleared and the instance-update broadcast is sent.
     */
    protected String runAction(Long... params) {
        CalendarShareApi api = new CalendarShareApi();
        String result = "";
        switch (this.action) {
            case 0: {
                result = api.deleteCalendar(this.activity, this.activity.editDraft.getUserId(), this.activity.editCalendar.getId());
                break;
            }
            case 1: {
                // The colour is sent without its first character, so a value like "#A1B2C3" goes
                // as "A1B2C3". CalendarSyncTask's update passes the colour whole.
                result = api.saveCalendar(this.activity, this.activity.editDraft, this.activity.editCalendar, this.activity.calendarName.getText().toString(), this.activity.calendarColor.substring(1), this.activity.pendingAdds, this.activity.changedItems, this.activity.removedItems, this.activity.newPhoneItems);
                break;
            }
            case 2: {
                result = api.createCalendar(this.activity, this.activity.calendarName.getText().toString(), this.activity.calendarColor.substring(1), this.activity.pendingAdds, this.activity.newPhoneItems);
                break;
            }
            case 3: {
                result = api.revokeCalendarShare(this.activity, this.activity.editDraft.getUserId(), this.activity.editCalendar.getId());
                break;
            }
            default:
                break;
        }
        new InstanceManager().clearRangeCache(this.activity);
        this.activity.sendBroadcast(new Intent("when.action.instance.update"));
        return result;
    }

    /**
     * A reply of length 0 or 1 shows the failure toast. Exactly "OK" (case-sensitive) finishes the
     * activity. Any other longer reply goes to showCameraMediaDetailList together with
     * newPhoneItems.
     */
    protected void showResult(String result) {
        this.progressDialog.dismiss();
        if (result.length() > 1) {
            if (!result.equals("OK")) {
                this.activity.showCameraMediaDetailList(result, this.activity.newPhoneItems);
            } else {
                this.activity.finish();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getString(2131165784), 1).show();
        }
    }

    /**
     * Callers pass a Long[] to execute, and that array arrives here as it is, so the cast holds.
     * Any other array type given to execute would fail at this cast.
     */
    @Override
    protected Object doInBackground(Object[] params) {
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
