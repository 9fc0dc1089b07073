/*
 * Holds the title and icon views of one about-list row, so CalendarAboutAdapter can reuse them
 * without looking them up again.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class AboutItemViewHolder {
	TextView labelView;
	ImageView iconView;

	final CalendarAboutAdapter adapter;

	AboutItemViewHolder(CalendarAboutAdapter adapter) {
		this.adapter = adapter;
	}
}
