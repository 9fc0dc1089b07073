/*
 * Caches the text view of one recycled template row for TemplateAdapter.
 */
package com.sollerix.birthday.activity;

import android.widget.TextView;

class ChildViewHolder {

	TextView textView;

	final TemplateAdapter adapter;

	ChildViewHolder(TemplateAdapter adapter) {
		this.adapter = adapter;
	}
}
