/*
 * Click handler that passes the picker's dialog to its reset callback, if one is set, without
 * closing it.
 */
package com.sollerix.huangli.view.a;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
	final PickerBase owner;
	
	SelectClickListener(final PickerBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.resetListener != null) {
			owner.resetListener.onDialog(owner.dialog);
		}
	}
}
