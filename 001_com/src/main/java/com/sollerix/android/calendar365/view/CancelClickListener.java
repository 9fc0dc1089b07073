/*
 * Handles the picker's cancel button. It passes the picker to the optional changeListener, then
 * cancels the picker's dialog whether or not a listener is set.
 */
package com.sollerix.android.calendar365.view;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {
    final WheelDatePicker owner;

    CancelClickListener(WheelDatePicker picker) {
        this.owner = picker;
    }

    @Override
	public void onClick(View view) {
		if (owner.changeListener != null) {
			owner.changeListener.onCancel(owner);
		}
		owner.dialog.cancel();
	}
}
