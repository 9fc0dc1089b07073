/*
 * Watches move events on the list detail screen and turns off fillViewport on its scroll view once
 * the web content's scaled height exceeds the web view's height; it never consumes the touch.
 */
package com.sollerix.android.calendar365;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
	final CalendarRssListDetail detail;
	
	ScrollTouchListener(CalendarRssListDetail paramCalendarRssListDetail) {
		detail = paramCalendarRssListDetail;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == 2)
			if ((detail.webView.getContentHeight()
					* detail.webView.getScale() <= detail.webView.getHeight()) || (!detail.scrollView.isFillViewport())){
				return false;
			}else
				detail.scrollView.setFillViewport(false);
		return false;
	}
}
