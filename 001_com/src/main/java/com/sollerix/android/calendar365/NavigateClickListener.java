/*
 * While the WebView has history in either direction, the button moves forward when it can and
 * otherwise does nothing. With no history at all it calls shareToWeibo instead.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class NavigateClickListener implements android.view.View.OnClickListener {
	final CalendarRssListDetail detail;

	NavigateClickListener(CalendarRssListDetail instance2) {
		this.detail = instance2;
	}

	public void onClick(View v) {
		if ((detail.webView != null && detail.webView.canGoForward())
				|| (detail.webView != null && detail.webView.canGoBack())) {
			if (detail.webView.canGoForward()) {
				detail.webView.goForward();
			}
		} else {
			detail.shareToWeibo();
		}
	}
}
