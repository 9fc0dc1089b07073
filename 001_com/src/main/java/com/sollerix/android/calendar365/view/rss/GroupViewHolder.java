/*
 * Caches the title, count and arrow views of one recycled group row of RssExpandableAdapter.
 */
package com.sollerix.android.calendar365.view.rss;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	final RssExpandableAdapter adapter;
	TextView titleView;
	TextView countView;
	ImageView arrowView;

	GroupViewHolder(RssExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
