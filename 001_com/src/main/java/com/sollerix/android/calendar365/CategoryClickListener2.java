/*
 * Handles a tap on a category row: the row with id -4, which LoadDirectoryTask inserts at the top,
 * is ignored, subscribable categories open their detail with 0 as the second argument, and all
 * others open as a nested directory.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CategoryClickListener2 implements View.OnClickListener {
	
	final CalendarRssDirectory directory;
	
	CategoryClickListener2(CalendarRssDirectory paramCalendarRssDirectory) {
		directory = paramCalendarRssDirectory;
	}

	@Override
	public void onClick(View view) {
		CategoryViewHolder localCategoryViewHolder = (CategoryViewHolder) view.getTag();
		if (-4L != localCategoryViewHolder.model.getCategoryId()){
			if (localCategoryViewHolder.model.isSubscribed()){
				directory.openDetail(localCategoryViewHolder.model, 0L);
			} else {
				directory.openDirectory(localCategoryViewHolder.model);
			}
		}
	}
}
