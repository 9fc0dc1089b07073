/*
 * Starts a FollowTask with the clicked view's tag, which must be the FollowButtonHolder whose
 * button the task restyles.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class DetailUnsubscribeClickListener implements View.OnClickListener {
	final CalendarRssDirectoryDetail detail;
	
	DetailUnsubscribeClickListener(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
	}

	@Override
	public void onClick(View view) {
		new FollowTask(detail).execute(new Object[] { view.getTag() });
	}
}
