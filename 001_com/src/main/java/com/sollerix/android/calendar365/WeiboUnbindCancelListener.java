/*
 * Negative-button handler for the unbind confirmation from WeiboUnbindClickListener. It takes no
 * action, so the dialog only closes.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class WeiboUnbindCancelListener implements DialogInterface.OnClickListener {
	final WeiboUnbindClickListener parent;

	WeiboUnbindCancelListener(WeiboUnbindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
