/*
 * Dialog button handler that opens CalendarAccountManagerBefore from the list detail screen; the
 * dialog itself is not dismissed here.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class OpenAccountManagerListener2 implements DialogInterface.OnClickListener {
	final CalendarRssListDetail detail;
	
	OpenAccountManagerListener2(CalendarRssListDetail paramCalendarRssListDetail) {
		detail = paramCalendarRssListDetail;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent();
		localIntent.setClass(detail, CalendarAccountManagerBefore.class);	
		detail.startActivity(localIntent);
	}
}
