/*
 * Holds a message row's child views so MessageAdapter looks them up only once per inflated row,
 * keeping the holder as the row's tag.
 */
package com.sollerix.android.calendar365.messagebox;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	final MessageManager manager;
	
	RelativeLayout layout;
	ImageView icon;
	TextView title, time, author;
	ImageView mark;

	ViewHolder(MessageManager manager) {
		this.manager = manager;
	}

}
