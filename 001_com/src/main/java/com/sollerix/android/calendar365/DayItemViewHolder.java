/*
 * Holds the child views of one day_list_item row so DayItemAdapter can refill a recycled row
 * without looking them up again; the row's tag points to it.
 */
package com.sollerix.android.calendar365;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DayItemViewHolder {
	RelativeLayout rowLayout;
	ImageView backgroundIcon;
	TextView labelText;
	ImageView labelIcon;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	TextView extraText;
	ImageView extraIcon;
	ImageView allDayIcon;
	ImageView moreIcon;
	FrameLayout adContainer;
	final DayItemAdapter adapter;

	DayItemViewHolder(DayItemAdapter adapter) {
		this.adapter = adapter;
	}
}
