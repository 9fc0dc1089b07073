/*
 * Finishes the detail screen and hands back the subscription state and list position of the item
 * shown. The result code depends on listType: -2 gives 4, -3 gives 5, and any other value gives 2
 * and also adds the parent directory id and its title.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
	final CalendarRssDirectoryDetail detail;
	
	DetailBackClickListener(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
	}

	@Override
	public void onClick(View paramView) {
		
		// listType must be non-null here, since it is unboxed for the comparison.
		if (detail.listType.longValue() == -2L) {
			Intent localIntent3 = new Intent();
			localIntent3.putExtra("rssboolean", detail.subscribeState.subscribed);
			localIntent3.putExtra("index", detail.position);
			detail.setResult(4, localIntent3);
		} else if (detail.listType.longValue() == -3L) {
			Intent localIntent2 = new Intent();
			localIntent2.putExtra("rssboolean", detail.subscribeState.subscribed);
			localIntent2.putExtra("index", detail.position);
			detail.setResult(5, localIntent2);
		} else {
			Intent localIntent1 = new Intent();
			localIntent1.putExtra("rssboolean", detail.subscribeState.subscribed);
			localIntent1.putExtra("index", detail.position);
			localIntent1.putExtra("directory_id", detail.parentId);
			localIntent1.putExtra(
					"rss_directory_title_text", detail.directoryTitle);
			detail.setResult(2, localIntent1);
		}
		detail.finish();
	}
}
