/*
 * Positive-button handler of the set-up-first dialog. It opens CalendarAccountSetup with request
 * code 2, the same code AccountEditClickListener uses for that screen.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class OutlookBindSetupListener implements DialogInterface.OnClickListener {
	final OutlookBindClickListener parent;

	OutlookBindSetupListener(OutlookBindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent i = new Intent(parent.manager, CalendarAccountSetup.class);
		parent.manager
				.startActivityForResult(i, 2);
	}
}
