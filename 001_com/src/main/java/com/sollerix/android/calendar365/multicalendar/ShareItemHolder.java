/*
 * Caches the views of one share list row so MultiCalendarAdapter can rebind a recycled row without
 * searching its views again.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShareItemHolder {
	final MultiCalendarAdapter adapter;
	TextView titleView;
	ImageView iconView;
	LinearLayout rowLayout;
	TextView firstLabel;
	TextView secondLabel;
	TextView thirdLabel;
	ShareItemHolder(MultiCalendarAdapter mca){
		adapter = mca;
	}
}
