/*
 * Retries the account web page. It shows a reload toast, clears pageLoaded so that the next
 * finished load may hide the error layout, and reloads the current page.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.Toast;

class RetryClickListener implements View.OnClickListener {
    final CalendarAccountWebView owner;

    RetryClickListener(CalendarAccountWebView calendarAccountWebView) {
        this.owner = calendarAccountWebView;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(owner, R.string.message_reload, Toast.LENGTH_SHORT).show();
        owner.pageLoaded = false;
        owner.webView.reload();
    }
}
