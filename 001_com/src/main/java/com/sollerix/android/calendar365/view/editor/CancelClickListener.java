/*
 * When the picker's cancel control is clicked, passes the picker to its onSelected listener if one
 * is set, then cancels the picker's dialog.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final WheelDatePicker owner;

	CancelClickListener(WheelDatePicker my) {
		owner = my;
	}

	@Override
	public void onClick(View v) {
		if (owner.onDateChangedListener != null) {
			owner.onDateChangedListener.onSelected(owner);
		}
		owner.dialog.cancel();
	}

}
