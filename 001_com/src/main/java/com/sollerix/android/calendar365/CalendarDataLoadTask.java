/*
 * Loads content for a date range on a worker thread and shows it in CalendarRss's expandable list.
 * doInBackground takes two Calendars and stores them as the range. It records this task's hashCode
 * through setGroupType and reports progress 30 and 60 around the listContentByTime call.
 * onPostExecute applies the result only while isGroupType still matches that hash, so a load
 * recorded later makes this one's output be dropped. A null contents list means one of two things:
 * online, it shows a retry dialog; offline, it falls back to a model cached under the range key. A
 * result with contents is cached and shown.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.subscription.model.ContentModel;
import com.sollerix.android.calendar365.subscription.model.Defaults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class CalendarDataLoadTask extends AsyncTask {
    /**
     * Start of the requested range. It is null until doInBackground runs, then reused for the
     * cache key and by RetryClickListener2.
     */
    Calendar startDate;
    Calendar endDate;
    final CalendarRss calendarRss;

    CalendarDataLoadTask(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
        this.startDate = null;
        this.endDate = null;
    }

    /**
     * calendars[0] is the start and calendars[1] the end; any further elements are ignored. Fewer
     * than two throws ArrayIndexOutOfBoundsException.
     */
    protected ContentModel loadCalendarData(Calendar... calendars) {
        Calendar date1 = calendars[0];
        Calendar date2 = calendars[1];
        this.startDate = date1;
        this.endDate = date2;
        // Marks this task as the latest group load; showCalendarData checks the mark before
        // touching any state.
        this.calendarRss.setGroupType(hashCode());
        publishProgress(new Integer[]{30});
        // Asks for content of the city held in Defaults.defaultId between the two dates, expressed
        // as epoch milliseconds.
        ContentModel contentModel = this.calendarRss.subscriptionApi.listContentByTime(this.calendarRss, Long.valueOf(Defaults.defaultId), 1, Long.valueOf(date1.getTimeInMillis()), Long.valueOf(date2.getTimeInMillis()), -1);
        publishProgress(new Integer[]{60});
        return contentModel;
    }

    protected void showCalendarData(ContentModel contentModel) {
        // The adapter is rebound before the currency check, so this happens even for a result that
        // is then ignored.
        this.calendarRss.expandableList.setAdapter(this.calendarRss.listAdapter);
        if (this.calendarRss.isGroupType(hashCode())) {
            // The cache key is "yyyyMMdd-yyyyMMdd" built from start and end. The read path and the
            // write path build it the same way, so a range saved after a good load is found again
            // when offline.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            this.calendarRss.setContentModel(contentModel);
            this.calendarRss.contentIds = contentModel.getContentIds();
            // No contents while the network is up: contents become an empty list so the adapter
            // has something to draw, the loading views are hidden, and a retry dialog is offered.
            if (contentModel.getContents() == null && CityLocator.isNetworkConnected(this.calendarRss)) {
                this.calendarRss.getContentModel().setContents(new ArrayList());
                this.calendarRss.expandableList.setVisibility(View.VISIBLE);
                this.calendarRss.loadingIcon.setVisibility(8);
                this.calendarRss.progressBar.setVisibility(8);
                // Any dialog still showing is dismissed before a new one is shown. Exceptions from
                // dismiss and show are printed and swallowed.
                if (this.calendarRss.dialog != null) {
                    try {
                        this.calendarRss.dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.calendarRss);
                builder.setTitle(2131165788);
                builder.setMessage(2131165784);
                // The positive button reloads the same startDate and endDate through
                // RetryClickListener2.
                builder.setPositiveButton(2131165787, new RetryClickListener2(this));
                builder.setNegativeButton(2131165467, null);
                try {
                    this.calendarRss.dialog = builder.show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.calendarRss.contentModel.setContents(new ArrayList());
                this.calendarRss.refreshList();
            } else if (contentModel.getContents() == null) {
                ContentModel obj;
                // Offline fallback: reads whatever was cached under this range's key.
                Object loadObjectFromCache = CityLocator.loadObjectFromCache(simpleDateFormat.format(this.startDate.getTime()) + "-" + simpleDateFormat.format(this.endDate.getTime()));
                try {
                    // If the cached object is not a ContentModel, the cast throws. obj then
                    // becomes null and the current list is left as it was.
                    if (loadObjectFromCache == null) {
                        obj = new ContentModel();
                    } else {
                        obj = (ContentModel) loadObjectFromCache;
                    }
                } catch (Exception e3) {
                    Log.i("error", "缓存数据读出错误");
                    obj = null;
                }
                // A cached model replaces the current one only when it actually has a contents
                // list.
                if (!(obj == null || obj.getContents() == null)) {
                    this.calendarRss.setContentModel(obj);
                    this.calendarRss.refreshList();
                }
                this.calendarRss.expandableList.setVisibility(View.VISIBLE);
                this.calendarRss.loadingIcon.setVisibility(8);
                this.calendarRss.progressBar.setVisibility(8);
            } else {
                // Only a model with at least one item is cached, so an empty response never
                // overwrites a good cached range.
                if (!(this.calendarRss.getContentModel() == null || this.calendarRss.getContentModel().getContents() == null || this.calendarRss.getContentModel().getContents().size() <= 0)) {
                    CityLocator.saveObjectToCache(this.calendarRss.getContentModel(), simpleDateFormat.format(this.startDate.getTime()) + "-" + simpleDateFormat.format(this.endDate.getTime()));
                }
                this.calendarRss.refreshList();
                this.calendarRss.expandableList.setVisibility(View.VISIBLE);
                this.calendarRss.loadingIcon.setVisibility(8);
                this.calendarRss.progressBar.setVisibility(8);
            }
            if (this.calendarRss.getContentModel() != null && contentModel.isHasMore() && this.calendarRss.expandableList.getFooterViewsCount() <= 0 || contentModel.isHasMore()) {
            }
            ((ImageView) this.calendarRss.findViewById(R.id.rss_loading_more_icon)).setImageBitmap(null);
            this.calendarRss.findViewById(R.id.rss_loading_more_icon_frame).setVisibility(8);
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadCalendarData((Calendar[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showCalendarData((ContentModel) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
