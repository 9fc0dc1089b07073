/*
 * Hides the hint layout on any touch of its view, and returns false so the touch still reaches the
 * view's normal handling.
 */
package com.sollerix.android.calendar365;

import android.view.MotionEvent;
import android.view.View;

class SelectContactTouchListener implements View.OnTouchListener {
	final SelectContact contact;
	
	SelectContactTouchListener(SelectContact contact) {
		this.contact = contact;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		contact.hintLayout.setVisibility(View.GONE);
		return false;
	}
}
