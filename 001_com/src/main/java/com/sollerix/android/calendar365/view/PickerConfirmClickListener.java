/*
 * Passes the picker's dialog to the optional confirmListener. The dialog is not closed here, so
 * closing it is up to that callback.
 */
package com.sollerix.android.calendar365.view;

import android.view.View;
import android.view.View.OnClickListener;

class PickerConfirmClickListener implements OnClickListener {
	final WheelDatePicker owner;

	PickerConfirmClickListener(WheelDatePicker picker) {
		this.owner = picker;
	}

	@Override
	public void onClick(View view) {
		if (owner.confirmListener != null) {
			owner.confirmListener.onDialog(owner.dialog);
		}
	}
}
