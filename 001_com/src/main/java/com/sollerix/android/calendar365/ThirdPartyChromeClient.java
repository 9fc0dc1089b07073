/*
 * Passes the WebView's page-load progress, which WebChromeClient reports as 0 to 100, to the
 * activity's updateProgress.
 */
package com.sollerix.android.calendar365;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ThirdPartyChromeClient extends WebChromeClient {
	final ThirdPartyAccoutActivity activity;
	
	ThirdPartyChromeClient(ThirdPartyAccoutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.updateProgress(newProgress);
	}
}
