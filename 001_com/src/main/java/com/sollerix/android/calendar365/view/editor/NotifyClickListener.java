/*
 * On click, hands the picker's dialog to onConfirmListener when one is set; this listener does not
 * close the dialog itself.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

class NotifyClickListener implements View.OnClickListener {
	final WheelDatePicker owner;

	NotifyClickListener(WheelDatePicker my) {
		owner = my;
	}

	@Override
	public void onClick(View v) {
		if (owner.onConfirmListener != null) {
			owner.onConfirmListener.onDialogShown(owner.dialog);
		}
	}

}
