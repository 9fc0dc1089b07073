/*
 * Negative button of the network error dialog. It removes the WebView's child views when the
 * WebView exists, then finishes the detail activity.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class CloseActivityListener implements DialogInterface.OnClickListener {
	final DetailWebViewClient owner;
	
	CloseActivityListener(DetailWebViewClient webViewClient) {
		this.owner = webViewClient;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (owner.detail.webView != null) {
			owner.detail.webView.removeAllViews();
		}
		owner.detail.finish();
	}
}
