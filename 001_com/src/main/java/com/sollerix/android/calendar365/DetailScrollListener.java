/*
 * Loads cover images for the visible rows of the detail content list when scrolling settles, and
 * marks the adapter unlocked during a fling. When the list goes idle, each visible row whose cover
 * ImageView is still empty gets a bitmap from the content list's cache or, failing that, a
 * BitmapLoadTask given the summary string and position. onScroll also runs the idle pass whenever
 * the first visible row is at position 0 or the last item is visible.
 */
package com.sollerix.android.calendar365;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sollerix.android.calendar365.subscription.model.BitmapLoadTask;
import com.sollerix.android.calendar365.subscription.model.ContentModel;

import java.lang.ref.SoftReference;

class DetailScrollListener implements AbsListView.OnScrollListener {
	final CalendarRssDirectoryDetail detail;
	
	DetailScrollListener(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		if ((paramInt1 + paramInt2 == paramInt3) || (paramInt1 == 0))
			onScrollStateChanged(paramAbsListView, 0);
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
		switch (paramInt) {
		case 0:
			detail.adapter.setUnlocked(false);
			ListView localListView = (ListView) paramAbsListView;
			// Subtracting header views turns the first visible position into an adapter index;
			// with two headers and first position 0, i is -2, so k starts at 2 to skip the header
			// children and i starts at item 0.
			int i = paramAbsListView.getFirstVisiblePosition()
					- localListView.getHeaderViewsCount();
			int j = paramAbsListView.getChildCount();
			int k;
			if (i < 0) {
				k = -i;
				i = 0;
			} else
				k = 0;
			for (; (k < j) && (i < detail.adapter.getCount()); k++, i++) {
				View localView = paramAbsListView.getChildAt(k);
				if (localView == null)
					continue;
				ImageView localImageView = (ImageView) localView.findViewById(R.id.content_cover);
				// A cover that already has a drawable is left alone, so filled rows are not loaded
				// again.
				if ((localImageView == null) || (localImageView.getDrawable() != null))
					continue;
				ContentModel.Content localContent = detail.adapter.getContent(i);
				localImageView.setTag(localContent.getSummary() + i);
				SoftReference localSoftReference = null;
				if ((localContent.getSummary() != null)
						&& (!localContent.getSummary().equals("")))
					localSoftReference = new SoftReference(detail.contentList.readCachedBitmap(localContent.getSummary()));
				if ((localSoftReference == null) || (localSoftReference.get() == null)){
					new BitmapLoadTask(detail, localImageView).execute(new String[] {
							localContent.getSummary(), "" + i });
				}else{
					localImageView.setImageBitmap((Bitmap) localSoftReference.get());
				}
			}
			break;
		case 2:
			// SCROLL_STATE_FLING
			detail.adapter.setUnlocked(true);
			break;
		default:
			break;
		}
	}
}
