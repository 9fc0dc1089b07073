package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirms the call of the about screen's row 3 and dials the number its title holds.
 */
class CallDialogConfirmListener implements android.content.DialogInterface.OnClickListener {

	final CalendarAboutItemClickListener parent;

	CallDialogConfirmListener(CalendarAboutItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String phoneNumber = this.parent.about.menuTitles[3].replace("　", "");
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + phoneNumber));
		this.parent.about.startActivity(intent);
	}

}
