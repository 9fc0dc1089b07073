/*
 * Finishes the feedback screen when its close control is clicked, discarding unsent text.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
    final CalendarSetupFeedback feedback;

    FeedbackCloseListener(CalendarSetupFeedback feedback) {
        this.feedback = feedback;
    }

    public void onClick(View v) {
        feedback.finish();
    }
}
