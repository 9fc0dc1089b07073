/*
 * Passes any download started in the web view on by firing an ACTION_VIEW intent for its URL; the
 * MIME type, length and other arguments are ignored.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ListDownloadListener implements DownloadListener {
	final CalendarRssListDetail detail;
	
	ListDownloadListener(CalendarRssListDetail paramCalendarRssListDetail) {
		detail = paramCalendarRssListDetail;
	}

	@Override
	public void onDownloadStart(String url, String paramString2,
			String paramString3, String paramString4, long paramLong) {
		System.out.println("onDownloadStart url =============================== " + url);
		
		Uri uri = Uri.parse(url);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		detail.startActivity(intent);
	}
}
