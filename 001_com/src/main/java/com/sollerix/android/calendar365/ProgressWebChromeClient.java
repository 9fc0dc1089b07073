/*
 * Forwards the WebView's page loading progress, which WebChromeClient reports from 0 to 100, to
 * the activity's updateProgress; JavaScript alerts keep the default handling.
 */
package com.sollerix.android.calendar365;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final PushToolsWebView webView;

    ProgressWebChromeClient(final PushToolsWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView.updateProgress(newProgress);
    }
}
