/*
 * Caches the name and number TextViews of a type-1 contact row, so a recycled row is refilled
 * without calling findViewById again.
 */
package com.sollerix.android.calendar365;

import android.widget.TextView;

class ChildViewHolder {
	final ContactExpandableAdapter adapter;

	ChildViewHolder(ContactExpandableAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView	nameView;
	TextView	numberView;
	
}
