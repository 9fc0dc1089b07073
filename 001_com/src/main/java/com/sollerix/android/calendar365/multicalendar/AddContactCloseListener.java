/*
 * Closes the add-contact screen when the bound view is clicked. It hides the soft keyboard of the
 * name field before calling finish on the activity.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

import com.sollerix.android.calendar365.util.KeyboardUtil;

class AddContactCloseListener implements View.OnClickListener {
	final MultiCalendarAddContact activity;

	AddContactCloseListener(MultiCalendarAddContact multicalendaraddcontact) {
		activity = multicalendaraddcontact;
	}

	public void onClick(View view) {
		KeyboardUtil.hideSoftInput(this.activity.nameInput);
		activity.finish();
	}
}
