/*
 * Holds the title text and container layout of one text row, together with the FriendListAdapter
 * that owns it.
 */
package com.sollerix.android.calendar365.friends;

import android.widget.LinearLayout;
import android.widget.TextView;

class TextItemViewHolder {
	final FriendListAdapter						adapter;
	TextView									titleView;
	LinearLayout								container;

	TextItemViewHolder(FriendListAdapter adapter) {
		this.adapter = adapter;
	}
}
