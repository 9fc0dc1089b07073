/*
 * Shows the page progress bar in place of the empty text, then loads the directory's next page
 * half a second later through ShowListRunnable.
 */
package com.sollerix.android.calendar365;

import android.os.Handler;
import android.view.View;

class ShowListClickListener implements View.OnClickListener {
	final CalendarRssDirectory directory;
	
	ShowListClickListener(CalendarRssDirectory paramCalendarRssDirectory) {
		directory = paramCalendarRssDirectory;
	}

	@Override
	public void onClick(View listener) {
		directory.pageLoadingBar.setVisibility(View.VISIBLE);
		directory.emptyText.setVisibility(View.GONE);
		new Handler().postDelayed(new ShowListRunnable(this), 500L);
	}
}
