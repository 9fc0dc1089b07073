/*
 * Caches the delete icon, title, tool icon and drag handle of one tool row.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class ToolOrderViewHolder {
	final ToolOrderAdapter adapter;

	ToolOrderViewHolder(ToolOrderAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView	iconView;
	TextView	titleView;
	ImageView	statusIcon;
	ImageView	closeIcon;
	
}
