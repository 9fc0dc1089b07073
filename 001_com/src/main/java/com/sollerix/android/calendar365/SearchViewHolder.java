/*
 * Holds the views of one search_list_item row. SearchResultAdapter stores it as the row's tag so
 * recycled rows skip findViewById.
 */
package com.sollerix.android.calendar365;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class SearchViewHolder {
	final SearchResultAdapter adapter;
	
        SearchViewHolder(SearchResultAdapter adapter) {
        	this.adapter = adapter;
        }
		TextView titleView;
		TextView subtitleView;
		TextView countView;
		ImageView iconView;
		ImageView badgeView;
		FrameLayout container;
}
