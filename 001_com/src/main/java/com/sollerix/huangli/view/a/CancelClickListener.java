/*
 * Click handler that hands the picker to its pick callback, if one is set, and then cancels the
 * picker's dialog.
 */
package com.sollerix.huangli.view.a;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PickerBase owner;
	
	CancelClickListener(final PickerBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.pickListener != null) {
			owner.pickListener.onPick(owner);
		}
		owner.dialog.cancel();
	}
}
