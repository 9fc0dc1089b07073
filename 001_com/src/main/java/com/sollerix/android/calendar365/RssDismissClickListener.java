/*
 * Dialog button for FooterAddClickListener that only dismisses the dialog it belongs to.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class RssDismissClickListener implements DialogInterface.OnClickListener {
	final FooterAddClickListener owner;

	RssDismissClickListener(FooterAddClickListener rssclicklistener) {
		this.owner = rssclicklistener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
