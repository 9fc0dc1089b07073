/*
 * Holds a row's icon, title and tick views so getView can rebind them without looking them up
 * again.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class CalendarViewHolder {
	final CalendarListAdapter adapter;
	ImageView icon;
	TextView title;
	ImageView checkmark;
	
	public CalendarViewHolder(CalendarListAdapter adapter) {
		this.adapter = adapter;
	}
}
