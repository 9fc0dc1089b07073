/*
 * Subscribes the tapped category row: hides its action button while the request runs and passes
 * the row's CategoryViewHolder, read from the view tag, to SubscribeTask2.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class SubscribeClickListener2 implements View.OnClickListener {
	
	final CalendarRssDirectory directory;
	
	SubscribeClickListener2(CalendarRssDirectory paramCalendarRssDirectory) {
		this.directory = paramCalendarRssDirectory;
	}

	@Override
	public void onClick(View view) {
		CategoryViewHolder localCategoryViewHolder = (CategoryViewHolder) view.getTag();
		localCategoryViewHolder.actionButton.setVisibility(View.GONE);
		SubscribeTask2 subscribeTask2 = new SubscribeTask2(directory);
		subscribeTask2.execute(new CategoryViewHolder[] { localCategoryViewHolder });
	}
}
