/*
 * Touch listener for the wheels. When a finger lifts while the picker's last scroll state is
 * touch-scroll, it starts a background thread that carries a TouchSettleHandler for that view. It
 * returns false so the list still processes the touch itself.
 */
package com.sollerix.android.calendar365.view.editor;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

class WheelTouchListener implements View.OnTouchListener {

	final WheelDatePicker	picker;

	WheelTouchListener(WheelDatePicker contextpicker) {
		picker = contextpicker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP&&picker.scrollState==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			try {
				Handler handler = new TouchSettleHandler(this, v);
				new Thread(new ListReadyChecker(this, v, handler)).start();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

		}
		return false;
	}

}
