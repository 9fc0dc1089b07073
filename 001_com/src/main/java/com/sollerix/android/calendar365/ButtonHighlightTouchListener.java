/*
 * While a view is pressed, swaps its background for the manager's headerIcon, saving the previous
 * one in manager.bindIcon and restoring it on release or cancel. Returning false leaves the event
 * unconsumed, so the view's click listener still fires.
 */
package com.sollerix.android.calendar365;

import android.view.MotionEvent;
import android.view.View;

class ButtonHighlightTouchListener implements View.OnTouchListener {
	final CalendarAccountManager manager;

	ButtonHighlightTouchListener(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MASK:
		case MotionEvent.ACTION_DOWN:
			manager.bindIcon = v.getBackground();
			v.setBackgroundDrawable(manager.headerIcon);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundDrawable(manager.bindIcon);
			break;
		}
		return false;
	}
}
