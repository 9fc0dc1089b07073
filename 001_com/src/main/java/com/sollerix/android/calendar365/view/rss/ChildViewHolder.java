/*
 * Caches the views of one child row of RssExpandableAdapter, plus a link string set when the
 * holder is made; toString returns that link.
 */
package com.sollerix.android.calendar365.view.rss;

import android.widget.ImageView;
import android.widget.TextView;

public class ChildViewHolder {
	final RssExpandableAdapter adapter;
	String link;
	ImageView coverView;
	TextView titleView;
	TextView dateView;
	TextView tagsView;
	TextView countView;
	ImageView badgeView;
	ImageView iconView;

	public ChildViewHolder(RssExpandableAdapter adapter, String link) {
		this.adapter = adapter;
		this.link = link;
	}

	@Override
	public String toString() {
		return link;
	}
}
