/*
 * Starts UpdateService to download another app package when clicked. It hands over the title, file
 * name, download address and icon as intent extras, under the same keys as the other download
 * listener.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.service.UpdateService;

class HiapkDownloadListener implements android.view.View.OnClickListener {

	final CalendarAbout about;

	HiapkDownloadListener(CalendarAbout calAbout) {
		this.about = calAbout;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(about, UpdateService.class);
		intent.putExtra("title", "安卓市场");
		intent.putExtra("filename", "hiapk");
		intent.putExtra("url", "http://sc.hiapk.com/Download.aspx?aid=229&sc=1");
		intent.putExtra("icon", 2130837774);
		about.startService(intent);
	}

}
