package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that moves one page per fling. A fling forward from the last page is handed to the
 * OnFlingOutListener instead.
 */
public class SlowGallery extends Gallery {

	public interface OnFlingOutListener {
		void onFlingOut(SlowGallery gallery);
	}

	private OnFlingOutListener flingOutListener;

	public SlowGallery(Context context) {
		super(context);
	}

	public SlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFlingOutListener(OnFlingOutListener listener) {
		this.flingOutListener = listener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A move to the left is a move forward.
		boolean forward = e1 != null && e2 != null && e2.getX() < e1.getX();
		if (forward && getSelectedItemPosition() >= getCount() - 1) {
			if (flingOutListener != null)
				flingOutListener.onFlingOut(this);
			return true;
		}
		onKeyDown(forward ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
		return true;
	}
}
