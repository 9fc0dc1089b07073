/*
 * Negative-button handler for the unbind confirmation from BaiduUnbindClickListener. It takes no
 * action, so the dialog only closes.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class BaiduUnbindCancelListener implements DialogInterface.OnClickListener {
	final BaiduUnbindClickListener parent;

	BaiduUnbindCancelListener(BaiduUnbindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
