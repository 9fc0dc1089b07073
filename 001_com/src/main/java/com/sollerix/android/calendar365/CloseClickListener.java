/*
 * Finishes the account web view screen when the close control is clicked, and sets no result here.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CalendarAccountWebView owner;

    CloseClickListener(CalendarAccountWebView calendarAccountWebView) {
        this.owner = calendarAccountWebView;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
