/*
 * Caches one holiday row's icon and three text views, kept as the row view's tag.
 */
package com.sollerix.holiday.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
	final HolidayExpandableAdapter adapter;

	ImageView icon;
	TextView titleText;
	TextView dateText;
	TextView lunarText;

	ChildViewHolder(HolidayExpandableAdapter adapter){
		this.adapter = adapter;
	}
}
