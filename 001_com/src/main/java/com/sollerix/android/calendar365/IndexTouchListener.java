package com.sollerix.android.calendar365;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed feedback on event rows. It returns false, so the click and long-click listeners still get
 * the touch.
 */
class IndexTouchListener implements View.OnTouchListener {
	final CalendarIndex calendarIndex;

	IndexTouchListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(Color.parseColor("#e0e0e0"));
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setBackgroundColor(Color.TRANSPARENT);
		}
		return false;
	}
}
