/*
 * Starts an UnfollowTask with the clicked view's tag, which must be the FollowButtonHolder that
 * the task updates.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class DetailSubscribeClickListener implements View.OnClickListener {
	final CalendarRssDirectoryDetail detail;
	
	DetailSubscribeClickListener(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
	}

	@Override
	public void onClick(View view) {
		new UnfollowTask(detail).execute(new Object[] { view.getTag() });
	}
}
