/*
 * Caches the child views of one delete-list row. DeleteListAdapter looks them up once per inflated
 * row and gets them back through the row's tag.
 */
package com.sollerix.birthday.activity;

import android.widget.ImageView;
import android.widget.TextView;

class DeleteItemViewHolder {
	final DeleteListAdapter adapter;
	    ImageView selectedIcon;
    ImageView typeIcon;
    TextView nameView;
    TextView dateView;
    ImageView reminderIcon;
    TextView daysView;
    TextView lunarView;

    DeleteItemViewHolder(DeleteListAdapter adapter){
        this.adapter = adapter;
    }
}
