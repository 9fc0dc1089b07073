/*
 * Opens CalendarRssListDetail for the tapped content entry, passing its id, title, start time and
 * end time as extras.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.subscription.model.ContentModel;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
	final CalendarRssDirectoryDetail detail;
	
	DetailItemClickListener(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long id) {
		Intent localIntent = new Intent(detail, CalendarRssListDetail.class);
		// The click position is used as the content index with no header offset, so it must match
		// the order of the adapter's items.
		ContentModel.Content localContent = (ContentModel.Content) detail.getContent().getContents().get(paramInt);
		localIntent.putExtra("id", localContent.getContentId());
		localIntent.putExtra("title", localContent.getTitle());
		localIntent.putExtra("starttime", localContent.getStartTime());
		localIntent.putExtra("endtime", localContent.getEndTime());
		detail.startActivity(localIntent);
	}
}
