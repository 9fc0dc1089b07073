/*
 * Confirm action of the deadline picker opened by DatePickerClickListener2. It clears the deadline
 * instead of setting it: it resets the date button's text and icon and stores a Date of 0 ms,
 * which the opener treats as no deadline, then cancels the dialog.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;

import com.sollerix.android.calendar365.view.editor.DialogShowListener;

import java.util.Date;

class DatePickerClearCallback implements DialogShowListener {
	final DatePickerClickListener2 owner;

	DatePickerClearCallback(DatePickerClickListener2 owner) {
		this.owner = owner;
	}

	public void onDialogShown(Dialog dialog) {
		owner.editor.dateButton.setText(R.string.tag_date_text);
		owner.editor.dateButton.setCompoundDrawablesWithIntrinsicBounds(
				owner.editor.themeManager
						.getDrawable(R.drawable.ic_dl_tag_date_default),
				null, null, null);
		owner.editor.deadline = new Date(0L);
		dialog.cancel();
	}
}
