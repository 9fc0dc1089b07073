package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The day list of CalendarDay: a LinearLayoutForListView whose rows also take a long-click
 * listener.
 */
public class CalendarDayLinearLayoutForListView extends LinearLayoutForListView {
	private OnLongClickListener longClickListener = null;

	public CalendarDayLinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarDayLinearLayoutForListView(Context context) {
		super(context);
	}

	/**
	 * Like setOnItemClickLinstener, only rows built by a later fillViews call get this listener.
	 */
	public void setOnItemLongClickLinstener(OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	@Override
	public void fillViews() {
		super.fillViews();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnLongClickListener(longClickListener);
		}
	}
}
