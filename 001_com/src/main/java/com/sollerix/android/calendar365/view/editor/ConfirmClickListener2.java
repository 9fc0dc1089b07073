/*
 * Confirms the picker: it feeds the stored mode, date and time values back through initFields,
 * notifies onTimeChangedListener if one is set, and then dismisses the dialog.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
	final WheelDatePicker owner;

	ConfirmClickListener2(WheelDatePicker my) {
		owner = my;
	}

	@Override
	public void onClick(View v) {
		owner.initFields(owner.modeValue, owner.yearValue,
				owner.monthValue, owner.dayValue,
				owner.hourValue, owner.minuteValue);
		if (owner.onTimeChangedListener != null) {
			owner.onTimeChangedListener.onAction();
		}
		owner.dialog.dismiss();

	}

}
