/*
 * Positive button of the login prompt shown by CreateCalendarClickListener. It reaches the
 * activity through its owner and opens CalendarAccountManagerBefore so the user can set up an
 * account.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class CreateSetupClickListener implements DialogInterface.OnClickListener {
	final CreateCalendarClickListener owner;

	CreateSetupClickListener(CreateCalendarClickListener createcalendarclicklistener) {
		this.owner = createcalendarclicklistener;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.owner.activity, CalendarAccountManagerBefore.class);
		this.owner.activity.startActivity(intent);
	}
}
