/*
 * Forwards each touch on the attached view to BirthdayActivity.handleTouchEvent and returns false,
 * so the view's own touch handling still runs.
 */
package com.sollerix.birthday.activity;

import android.view.MotionEvent;
import android.view.View;

class BirthdayTouchListener implements View.OnTouchListener {
	final BirthdayActivity activity;

	BirthdayTouchListener(BirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.handleTouchEvent(event);
		return false;
	}
}
