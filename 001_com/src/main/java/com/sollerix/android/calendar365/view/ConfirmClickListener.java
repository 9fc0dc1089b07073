/*
 * Rebuilds the picker from its saved calendar type, date and time fields, which discards what the
 * wheels currently show. It then notifies the optional resetListener and dismisses the dialog.
 */
package com.sollerix.android.calendar365.view;

import android.view.View;
import android.view.View.OnClickListener;

class ConfirmClickListener implements OnClickListener {
    final WheelDatePicker owner;

    ConfirmClickListener(WheelDatePicker picker) {
        this.owner = picker;
    }

    @Override
	public void onClick(View view) {
		owner.initFull(owner.savedCalendarType, owner.savedYear,
				owner.savedMonth, owner.savedDay, owner.savedHour, owner.savedMinute);
		if (owner.resetListener != null)
			owner.resetListener.onConfirm();
		owner.dialog.dismiss();
	}
}
