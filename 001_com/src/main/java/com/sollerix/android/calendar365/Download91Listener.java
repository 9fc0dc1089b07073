/*
 * Starts UpdateService to download an app package. It passes the title, file name, download
 * address and notification icon as intent extras.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.service.UpdateService;

class Download91Listener implements android.view.View.OnClickListener {

	final CalendarAbout about;

	Download91Listener(CalendarAbout calAbout) {
		this.about = calAbout;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(about, UpdateService.class);
		intent.putExtra("title", "91助手");
		intent.putExtra("filename", "91");
		intent.putExtra("url",
						"http://dl.sj.91.com/business/91soft/91assistant_Andphone181.apk");
		// The icon is passed as a drawable resource id, not as a bitmap.
		intent.putExtra("icon", R.drawable.icon_for_push_service);
		about.startService(intent);
	}

}
