/*
 * Goes back from the web view to the main calendar screen; CLEAR_TOP drops any activities above an
 * existing CalendarMain, and the web view then finishes itself.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class OpenMainOnClickListener implements View.OnClickListener {
    final PushToolsWebView webView;

    OpenMainOnClickListener(final PushToolsWebView web) {
        webView = web;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(webView, CalendarMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webView.startActivity(intent);
        webView.finish();
    }
}
