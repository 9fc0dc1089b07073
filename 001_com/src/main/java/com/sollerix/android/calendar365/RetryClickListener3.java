/*
 * On a tap, and only while the detail's loading flag is set, swaps the count text for a progress
 * bar and loads the next page half a second later through RetryRunnable.
 */
package com.sollerix.android.calendar365;

import android.os.Handler;
import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
	final CalendarRssDirectoryDetail detail;
	
	RetryClickListener3(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
	}

	@Override
	public void onClick(View view) {
		if (detail.loading) {
			detail.countText.setVisibility(View.GONE);
			detail.pageLoadingBar.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new RetryRunnable(this), 500L);
		}
	}
}
