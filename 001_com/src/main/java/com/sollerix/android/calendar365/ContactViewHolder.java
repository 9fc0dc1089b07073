/*
 * Holds the icon, check, arrow and text views of one row built by its owning list adapter.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
	final ToolListAdapter owner;
	ImageView arrowIcon;

    ContactViewHolder(ToolListAdapter owner) {
		this.owner = owner;
	}

	ImageView checkIcon;
    TextView title;
    TextView subtitle;
    ImageView icon;
}
