/*
 * Loads one page of a directory's categories in the background and builds the category list for
 * CalendarRssDirectory. doInBackground returns a list whose first element is the category page;
 * for directoryId 0 it also appends the user and recommended lists, using empty lists where the
 * map lacks them. onPostExecute shows those extra lists, inserts a row with id -4 at the top,
 * installs a new CategoryAdapter, and asks for more pages when categoryList holds exactly pageSize
 * items.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.view.View;

import com.sollerix.android.calendar365.subscription.model.CategorieModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LoadDirectoryTask extends AsyncTask {
	
	final CalendarRssDirectory directory;
	
	LoadDirectoryTask(CalendarRssDirectory paramCalendarRssDirectory) {
		directory = paramCalendarRssDirectory;
	}

	protected List loadSubscriptions(Long... paramsList) {
		// The first execute argument is passed through to listCategories.
		Long localLong = paramsList[0];
		List localArrayList = new ArrayList();
		localArrayList.add(this.directory.loader.listCategories(this.directory, directory.cityId, 1, localLong, 1));
		if ((directory.directoryId != null) && (directory.directoryId.longValue() == 0L)) {
			Map localMap = directory.loader.listRecommendAndUserCategories(this.directory, directory.cityId.longValue(), 1);
			List localList1;
			if (localMap.get("user") == null) {
				localList1 = new ArrayList();
			} else {
				localList1 = (List) localMap.get("user");
			}
			localArrayList.add(localList1);
			List localList2;
			if (localMap.get("recommend") == null) {
				localList2 = new ArrayList();
			} else {
				localList2 = (List) localMap.get("recommend");
			}
			localArrayList.add(localList2);
		}
		return localArrayList;
	}

	protected void showSubscriptions(List list) {
		this.directory.loadingBar.setVisibility(View.GONE);
		this.directory.listView.setOnItemClickLinstener(this.directory.itemClickListener);
		this.directory.setDirectoryList((List) list.get(0));
		// A size above 2 means the extra lists were appended, which happens only for directoryId
		// 0.
		if ((list.size() > 2) && (list.get(1) != null) && (((List) list.get(1)).size() > 0)) {
			this.directory.showSubscribedList((List) list.get(1));
		}
		if ((list.size() > 2) && (list.get(2) != null) && (((List) list.get(2)).size() > 0)) {
			this.directory.showRecommendedList((List) list.get(2));
		}
		if ((directory.directoryId != null) && (directory.directoryId.longValue() == 0L)) {
			directory.headerLayout.setVisibility(View.VISIBLE);
			CategorieModel localCategorieModel = new CategorieModel();
			localCategorieModel.setCategoryId(Long.valueOf(-4L));
			localCategorieModel.setName(directory.getString(R.string.rss_directory_all_rss));
			// Inserted after setDirectoryList and before the adapter is built, so this row sits at
			// position 0.
			this.directory.getDirectoryList().add(0, localCategorieModel);
		}
		this.directory.listAdapter = new CategoryAdapter(this.directory, this.directory, this.directory.getDirectoryList());
		this.directory.listView.setAdapter(this.directory.listAdapter);
		if ((directory.directoryId != null) && (directory.directoryId.longValue() == 0L)) {
			// Index 0 is the row with id -4 inserted above.
			this.directory.listView.setIndexOnclickDisable(0);
		}
		if (directory.categoryList.size() == directory.pageSize) {
			directory.onHasMorePages();
		}
		super.onPostExecute(list);
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfObject) {
		return loadSubscriptions((Long[]) paramArrayOfObject);
	}

	@Override
	protected void onPostExecute(Object paramObject) {
		showSubscriptions((List) paramObject);
	}
}
