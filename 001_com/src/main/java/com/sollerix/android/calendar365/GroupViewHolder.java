/*
 * Caches the title TextView of a group header row for reuse by the adapter.
 */
package com.sollerix.android.calendar365;

import android.widget.TextView;

class GroupViewHolder {
	final ContactExpandableAdapter adapter;

	GroupViewHolder(ContactExpandableAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView	titleView;
}
