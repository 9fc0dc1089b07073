/*
 * Asks for confirmation before logging out. The dialog's negative button runs
 * DeleteConfirmListener, and its positive button runs DeleteCancelListener.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;

class CalendarAccountDeleteListener implements android.view.View.OnClickListener {

	final CalendarAccountChange activity;

	CalendarAccountDeleteListener(CalendarAccountChange activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		(new AlertDialog.Builder(activity))
				.setTitle(R.string.warning)
				.setMessage(R.string.logout_msg)
				.setNegativeButton(2131165470,
						new DeleteConfirmListener(this))
				.setPositiveButton(2131165468, new DeleteCancelListener(this))
				.show();
	}
}
