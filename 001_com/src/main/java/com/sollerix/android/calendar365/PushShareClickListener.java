/*
 * The title bar's share button on the pushed-tool page. A click hands the page's share text to a
 * chooser.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class PushShareClickListener implements View.OnClickListener {
    final PushToolsWebView webView;

    PushShareClickListener(PushToolsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        webView.share();
    }
}
