/*
 * Sends every touch on the view it is attached to into the dialog's GestureDetector, and reports
 * the event as consumed only when the detector handles it.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final ViewSwitchDialog dialog;

	GestureTouchListener(ViewSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return dialog.gestureDetector.onTouchEvent(event);
	}

}
