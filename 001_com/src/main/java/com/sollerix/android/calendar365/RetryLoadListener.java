/*
 * Reload button of the network error dialog. It loads the failed URL again in the WebView that
 * reported the error, which starts a new load that DetailWebViewClient tracks as before.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.webkit.WebView;

class RetryLoadListener implements DialogInterface.OnClickListener {
	final DetailWebViewClient owner;
	final WebView view;
	final String failingUrl;
	
	RetryLoadListener(DetailWebViewClient webViewClient, WebView wv, String url) {
		this.owner = webViewClient;
		this.view = wv;
		this.failingUrl = url;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		view.loadUrl(failingUrl);
	}
}
