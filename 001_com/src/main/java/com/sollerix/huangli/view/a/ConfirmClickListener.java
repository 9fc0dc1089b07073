/*
 * Click handler that re-initialises the picker from its restored fields, notifies the change
 * callback if one is set, and then dismisses the dialog.
 */
package com.sollerix.huangli.view.a;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final PickerBase owner;
	
	ConfirmClickListener(final PickerBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Runs before onConfirm so that the callback sees the picker after this re-initialisation.
		owner.initAll(owner.restoredCalendarType, owner.restoredFlag,
				owner.restoredYear, owner.restoredMonth, owner.restoredDay,
				owner.restoredHour);
		if (owner.changeListener != null) {
			owner.changeListener.onConfirm();
		}
		owner.dialog.dismiss();
	}

}
