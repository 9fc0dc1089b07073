/*
 * A WebChromeClient that overrides nothing and only keeps the detail activity it was made for.
 */
package com.sollerix.android.calendar365;

import android.webkit.WebChromeClient;

class DetailChromeClient extends WebChromeClient {
	final CalendarRssListDetail detail;

	DetailChromeClient(CalendarRssListDetail instance2) {
		this.detail = instance2;
	}

}
