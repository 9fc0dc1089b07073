/*
 * Loads the content of one category in the background and fills the detail screen's list with it.
 * execute takes three Longs: the category id, a type id, and a list type where -2 selects type 1
 * and any other value selects type 0.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.view.View;

import com.sollerix.android.calendar365.subscription.model.ContentModel;

class LoadContentTask extends AsyncTask {
	final CalendarRssDirectoryDetail detail;
	
	LoadContentTask(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
	}

	protected ContentModel loadContent(Long[] arrayOfLong) {
		Long categoryId = arrayOfLong[0];
		Long typeId = arrayOfLong[1];
		int type = -2L == arrayOfLong[2].longValue() ? 1 : 0;
		return detail.loader.listContentsByCategory(detail, categoryId, typeId, type, 1);
	}

	protected void showContent(ContentModel paramContentModel) {
		// A result with no contents leaves the loading bar up and the content layout hidden.
		if (paramContentModel.getContents() != null) {
			detail.loadingBar.setVisibility(View.GONE);
			detail.contentLayout.setVisibility(View.VISIBLE);
			detail.setContent(paramContentModel);
			detail.adapter.setItems(detail.getContent().getContents());
			detail.loading = true;
			// hasMore decides between keeping paging alive and removing the footer.
			if (paramContentModel.isHasMore())
				detail.onHasMorePages();
			else
				detail.removeFooter();
		}
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfObject) {
		return loadContent((Long[]) paramArrayOfObject);
	}

	@Override
	protected void onPostExecute(Object paramObject) {
		showContent((ContentModel) paramObject);
	}
}
