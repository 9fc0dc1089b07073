/*
 * Ends the date-calculation screen when its view is clicked by calling finish on the activity it
 * was built with.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final DateCalculate activity;


    CloseActivityClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        activity.finish();
    }
}
