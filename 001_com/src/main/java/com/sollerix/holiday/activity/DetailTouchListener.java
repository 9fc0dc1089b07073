/*
 * Forwards each touch on the detail views to the activity's gestureDetector and returns its
 * result, so the detector decides whether the event is consumed.
 */
package com.sollerix.holiday.activity;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements android.view.View.OnTouchListener {
	final DetailActivity activity;

	DetailTouchListener(DetailActivity detailactivity) {
		activity = detailactivity;
	}

	@Override
	public boolean onTouch(View eventView, MotionEvent motionEvent) {
		return activity.gestureDetector.onTouchEvent(motionEvent);
	}
}
