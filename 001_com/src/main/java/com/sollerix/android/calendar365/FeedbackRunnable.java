/*
 * Runs on a worker thread to send the feedback text as form data through the screen's
 * submitFeedback. It reports 1 on success or 0 on any exception to the handler.
 */
package com.sollerix.android.calendar365;

import android.net.Uri;
import android.os.Handler;

class FeedbackRunnable implements Runnable {
    final FeedbackClickListener listener;
    final Handler handler;

    FeedbackRunnable(FeedbackClickListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    public void run() {
        String text = listener.text.getText().toString();
        // Uri.encode percent-escapes the text, so characters such as & or = cannot break the
        // key=value form data.
        text = Uri.encode(text);
        try {
            String url = "http://api.calendar.example/submitFeedback.do";
            String data = "feedback="
                    + text
                    + "&verifyCode=mobile&ref=android2013.18";
            listener.feedback.submitFeedback(url, data);
            // Reached only when submitFeedback returns without throwing.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        }
    }
}
