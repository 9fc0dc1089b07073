/*
 * Opens the content detail screen for a tapped row in FriendDetail's liked-content list.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.sollerix.android.calendar365.CalendarRssListDetail;
import com.sollerix.android.calendar365.subscription.model.ContentModel.Content;

class ContentItemClickListener implements OnItemClickListener {

	final FriendDetail main;

	ContentItemClickListener(FriendDetail main) {
		this.main = main;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(main, CalendarRssListDetail.class);
		// The item is read from the list's current adapter, so position indexes the list as
		// displayed; the extras pass the content id, title, and start and end times, plus an empty
		// duplicate-id string.
		Content item = (Content) main.infoList.getAdapter().getItem(position);
		intent.putExtra("id", item.getContentId());
		intent.putExtra("title", item.getTitle());
		intent.putExtra("duplicate_ids", "");
		intent.putExtra("starttime", item.getStartTime());
		intent.putExtra("endtime", item.getEndTime());
		main.startActivity(intent);
	}
}
