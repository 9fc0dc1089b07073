/*
 * Runs on the UI thread to report a feedback submission result sent by FeedbackRunnable, then
 * cancels the progress dialog FeedbackClickListener opened.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedbackHandler extends Handler {
    final FeedbackClickListener listener;
    final ProgressDialog dialog;

    FeedbackHandler(FeedbackClickListener listener, ProgressDialog dialog) {
        super();
        this.listener = listener;
        this.dialog = dialog;
    }
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A what of 0 means failure: a toast is shown and the screen stays open for another try.
        // Any other value thanks the user and finishes the screen. The dialog is cancelled in both
        // cases.
        if (msg.what == 0)
            Toast.makeText(listener.feedback, R.string.feedback_failed,
                    Toast.LENGTH_SHORT).show();
        else {
            Toast.makeText(listener.feedback,
                    R.string.feedback_success_thanks, Toast.LENGTH_SHORT)
                    .show();
            listener.feedback.finish();
        }
        dialog.cancel();
    }
}
