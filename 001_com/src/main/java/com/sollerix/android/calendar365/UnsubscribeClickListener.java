/*
 * Unsubscribes the tapped category row: hides its action button while the request runs and hands
 * the row's CategoryViewHolder, taken from the view tag, to UnsubscribeTask.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class UnsubscribeClickListener implements View.OnClickListener {
	
	final CalendarRssDirectory directory;
	
	UnsubscribeClickListener(CalendarRssDirectory paramCalendarRssDirectory) {
		directory = paramCalendarRssDirectory;
	}

	@Override
	public void onClick(View view) {
		CategoryViewHolder localCategoryViewHolder = (CategoryViewHolder) view.getTag();
		localCategoryViewHolder.actionButton.setVisibility(View.GONE);
		UnsubscribeTask unsubscribeTask = new UnsubscribeTask(directory);
		unsubscribeTask.execute(new CategoryViewHolder[] { localCategoryViewHolder });
	}
}
