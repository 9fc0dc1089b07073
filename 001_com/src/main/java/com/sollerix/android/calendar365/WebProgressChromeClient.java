/*
 * Forwards the web view's load progress, which WebChromeClient reports from 0 to 100, to the
 * account web screen's setLoadProgress.
 */
package com.sollerix.android.calendar365;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
    final CalendarAccountWebView owner;

    WebProgressChromeClient(CalendarAccountWebView calendarAccountWebView) {
        this.owner = calendarAccountWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        owner.setLoadProgress(newProgress);
    }
}
