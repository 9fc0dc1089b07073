/*
 * Caches the views of one calendar list row, so CalendarListAdapter2 can rebind a recycled row
 * from its tag without repeated findViewById calls.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder2 {
	TextView title;
	TextView summary;
	TextView date;
	ImageView icon;
	ImageView statusIcon;
	LinearLayout itemBackground;
	RelativeLayout container;
	final CalendarListAdapter2 adapter;

	ViewHolder2(CalendarListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
