/*
 * Handler for CalendarDetail that updates the loading dialog with text from getMessageText for
 * each message, and on code 2 dismisses it and finishes the activity with RESULT_OK.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {
    final CalendarDetail detail;

    DetailHandler(CalendarDetail detail) {
        this.detail = detail;
    }

    public void handleMessage(Message msg) {
        String message = detail.getMessageText(detail, msg);
        if (message != null)
            detail.loadingDialog.setMessage(message);
        if (msg.what == 2) {
            detail.loadingDialog.dismiss();
            detail.setResult(Activity.RESULT_OK);
            detail.finish();
        }
    }
}
