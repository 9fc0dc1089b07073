/*
 * A click listener that keeps a SelectContact reference; its onClick takes no action.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class SelectContactClickListener implements View.OnClickListener {
	final SelectContact contact;
	
	SelectContactClickListener(SelectContact contact) {
		this.contact = contact;
	}
	
	@Override
	public void onClick(View v) {

	}
}
