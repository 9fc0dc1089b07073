/*
 * Fetches recommended content for the gallery on a worker thread. If the task is still the current
 * list load, it fills the gallery adapter, shows the gallery, page indicator and header, and
 * starts on the second item when there is more than one.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

class RssListLoadTask extends AsyncTask {
    final CalendarRss calendarRss;

    RssListLoadTask(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    protected List loadRssList(Object... objArr) {
        this.calendarRss.setListType(hashCode());
        // Arguments must be an Integer and two Longs, in that order.
        Integer num = (Integer) objArr[0];
        Long l = (Long) objArr[1];
        Long l2 = (Long) objArr[2];
        return this.calendarRss.subscriptionApi.listRecommendedContent(this.calendarRss, num.intValue(), l, l2);
    }

    protected void showRssList(List list) {
        if (this.calendarRss.isListType(hashCode())) {
            // The list is stored even when it is null or empty. In that case the gallery views
            // keep whatever visibility they already had.
            this.calendarRss.galleryItems = list;
            if (this.calendarRss.galleryItems != null && this.calendarRss.galleryItems.size() > 0) {
                this.calendarRss.galleryView.setVisibility(View.VISIBLE);
                this.calendarRss.pageIndicator.setVisibility(View.VISIBLE);
                this.calendarRss.headerView.setVisibility(View.VISIBLE);
                this.calendarRss.galleryAdapter.setItems(this.calendarRss.galleryItems);
                this.calendarRss.pageIndicator.setTotalPage(this.calendarRss.galleryItems.size());
                // With at least two items the gallery opens on index 1; for example, with 3 items
                // the indicator shows page 1 of 3.
                if (this.calendarRss.galleryItems.size() > 1) {
                    this.calendarRss.pageIndicator.setCurrentPage(1);
                    this.calendarRss.galleryView.setSelection(1);
                }
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadRssList(objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showRssList((List) obj);
    }
}
