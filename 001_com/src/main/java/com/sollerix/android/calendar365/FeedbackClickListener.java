/*
 * Submit handler for the feedback screen. Blank or whitespace-only text only shows a toast.
 * Otherwise it shows a non-cancelable progress dialog and runs FeedbackRunnable on a new thread.
 * FeedbackRunnable sends the text and reports through FeedbackHandler, which closes the dialog.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class FeedbackClickListener implements View.OnClickListener {
    final CalendarSetupFeedback feedback;
    final EditText text;

    FeedbackClickListener(CalendarSetupFeedback feedback, EditText text) {
        this.feedback = feedback;
        this.text = text;
    }

    public void onClick(View v) {
        if (text.getText().toString().trim().equals(""))
            Toast.makeText(feedback, R.string.feedback_empty,
                    Toast.LENGTH_SHORT).show();
        else {
            final ProgressDialog dialog = new ProgressDialog(feedback);
            dialog.setMessage(feedback.getString(R.string.calendarSetupFeedback_submittingFeedback));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

            // Created here on the UI thread, so the handler's messages run on that thread, where
            // toasts and dialog changes can be made.
            Handler handler = new FeedbackHandler(this, dialog);

            Thread thread = new Thread(new FeedbackRunnable(this, handler));

            thread.start();
        }
    }
}
