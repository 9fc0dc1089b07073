/*
 * Holds the title text and icon views of one image row, together with the FriendListAdapter that
 * owns it.
 */
package com.sollerix.android.calendar365.friends;

import android.widget.ImageView;
import android.widget.TextView;

class ImageItemViewHolder {
	final FriendListAdapter									adapter;
	TextView									titleView;
	ImageView									iconView;

	ImageItemViewHolder(FriendListAdapter adapter) {
		this.adapter = adapter;
	}
}
