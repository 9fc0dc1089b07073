/*
 * Holds the follow button of the detail screen with both of its looks and the current subscribed
 * flag, which FollowTask and UnfollowTask switch between.
 */
package com.sollerix.android.calendar365;

import android.graphics.drawable.Drawable;
import android.widget.Button;

class FollowButtonHolder {
	public Button button;
	public Drawable activeBackground,defaultBackground;
	public int activeTextColor,normalTextColor;
	public Boolean subscribed;
	
	final CalendarRssDirectoryDetail detail;
	
	FollowButtonHolder(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
		subscribed = false;
	}
}
