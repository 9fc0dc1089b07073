/*
 * Gives a touched view a pressed look. On press it saves the view's current background in
 * CalendarAbout.imageDrawable and swaps in backgroundDrawable; on release or cancel it restores
 * the saved background.
 */
package com.sollerix.android.calendar365;

import android.view.MotionEvent;
import android.view.View;

class CalendarAboutTouchListener implements android.view.View.OnTouchListener {

	final CalendarAbout about;

	CalendarAboutTouchListener(CalendarAbout about) {
		this.about = about;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
		case 0xff:
			about.imageDrawable = view.getBackground();
			view.setBackgroundDrawable(about.backgroundDrawable);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			view.setBackgroundDrawable(about.imageDrawable);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's normal click handling still
		// runs.
		return false;
	}
}
