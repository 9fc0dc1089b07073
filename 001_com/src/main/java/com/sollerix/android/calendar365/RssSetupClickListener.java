/*
 * Dialog button for FooterAddClickListener that opens CalendarAccountManagerBefore from the
 * owner's activity, the same target as the calendar setup prompt.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class RssSetupClickListener implements DialogInterface.OnClickListener {
	final FooterAddClickListener owner;

	RssSetupClickListener(FooterAddClickListener rssclicklistener) {
		this.owner = rssclicklistener;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.owner.activity, CalendarAccountManagerBefore.class);
		this.owner.activity.startActivity(intent);
	}
}
