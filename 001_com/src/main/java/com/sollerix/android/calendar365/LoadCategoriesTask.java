/*
 * Fetches the recommended and user categories in the background and shows them on the directory
 * screen. Nothing is fetched unless directoryId is 0, so for other directories the task only hides
 * the loading bar.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;
import java.util.Map;

class LoadCategoriesTask extends AsyncTask {
	
	final CalendarRssDirectory directory;
	
	LoadCategoriesTask(CalendarRssDirectory paramCalendarRssDirectory) {
		directory = paramCalendarRssDirectory;
	}

	protected Map loadCategories(Long... paramsList) {
		Map localMap = null;
		if ((directory.directoryId != null) && (directory.directoryId.longValue() == 0L))
			localMap = directory.loader.listRecommendAndUserCategories(directory, directory.cityId.longValue(), 1);
		return localMap;
	}

	protected void showCategories(Map map) {
		directory.loadingBar.setVisibility(View.GONE);
		// Each list is shown only when the map has more than one entry and that list is non-empty;
		// a map holding only a user entry shows nothing.
		if ((map != null) && (map.size() > 1) && (map.get("user") != null)
				&& (((List) map.get("user")).size() > 0))
			directory.showSubscribedList((List) map.get("user"));
		if ((map != null) && (map.size() > 1) && (map.get("recommend") != null)
				&& (((List) map.get("recommend")).size() > 0))
			directory.showRecommendedList((List) map.get("recommend"));
		super.onPostExecute(map);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadCategories((Long[]) params);
	}

	@Override
	protected void onPostExecute(Object params) {
		showCategories((Map) params);
	}
}
