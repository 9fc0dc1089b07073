/*
 * Acts as a back button while the detail WebView has history. Otherwise it opens ScheduleEdit
 * filled in from the detail screen's title, URL, start time and end time. Start and end are
 * compared in the Asia/Shanghai time zone to choose between an all-day event and a timed event
 * with a duration in seconds.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

class ScheduleCreateListener implements android.view.View.OnClickListener {
	final CalendarRssListDetail detail;

	ScheduleCreateListener(CalendarRssListDetail instance2) {
		this.detail = instance2;
	}

	public void onClick(View v) {
		if ((detail.webView != null && detail.webView.canGoBack())
				|| (detail.webView != null && detail.webView.canGoForward())) {
			if (detail.webView.canGoBack()) {
				detail.webView.goBack();
			}
		} else {
			Intent intent = new Intent(detail, ScheduleEdit.class);

			Calendar start = Calendar.getInstance(TimeZone
					.getTimeZone("Asia/Shanghai"));
			start.setTimeInMillis(detail.startTime);
			Calendar end = Calendar.getInstance(TimeZone
					.getTimeZone("Asia/Shanghai"));
			end.setTimeInMillis(detail.endTime);
			if (start.get(Calendar.DAY_OF_MONTH) == end
					.get(Calendar.DAY_OF_MONTH)
					&& start.get(Calendar.MONTH) == end.get(Calendar.MONTH)
					&& start.get(Calendar.YEAR) == end.get(Calendar.YEAR)) {
				// A single day from 00:00 to 23:59 becomes an all-day event with no duration
				// extra.
				if (start.get(Calendar.HOUR_OF_DAY) == 0
						&& start.get(Calendar.MINUTE) == 0
						&& end.get(Calendar.HOUR_OF_DAY) == 23
						&& end.get(Calendar.MINUTE) == 59) {
					intent.putExtra("allday", true);
				} else {
					// Whole seconds between the two times; for example, 09:00 to 10:30 gives 5400.
					int duration = (int) (end.getTimeInMillis() / 1000 - start
							.getTimeInMillis() / 1000);
					intent.putExtra("allday", false);
					intent.putExtra("duration", duration);
				}
			} else {
				intent.putExtra("allday", true);
				// Multi-day spans count days since the epoch in UTC, not Shanghai time. For
				// example, start day 100 and end day 103 give (103 - 100 - 1) * 86400 = 172800.
				int duration = (int) (end.getTimeInMillis() / 86400000
						- start.getTimeInMillis() / 86400000 - 1)
						* 86400;
				intent.putExtra("duration", duration);
			}

			intent.putExtra("starttime", detail.startTime);
			intent.putExtra("type", "rss");
			intent.putExtra("title", detail.title);
			intent.putExtra("url", detail.url);

			// A time of -1 means there is no time, and then nothing is started.
			if (-1 != detail.startTime && -1 != detail.endTime) {
				detail.startActivity(intent);
			}
		}
	}
}
