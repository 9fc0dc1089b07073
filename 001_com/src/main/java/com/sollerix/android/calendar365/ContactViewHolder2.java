/*
 * Caches the title, detail and icon views of a non-type-1 contact row, so a recycled row is
 * refilled without lookups.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder2 {
	final ContactExpandableAdapter adapter;

	ContactViewHolder2(ContactExpandableAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView	nameView;
	TextView	detailView;
	ImageView	iconView;
}
