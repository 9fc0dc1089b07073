/*
 * Sends likeContent for one item on a worker thread. The task defines no onPostExecute, so nothing
 * here acts on the returned ResultModel.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.subscription.model.ResultModel;

class RssDetailLoadTask extends AsyncTask {
    final CalendarRss calendarRss;

    RssDetailLoadTask(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    protected ResultModel loadRssDetail(Object... objArr) {
        // Arguments must be a Long followed by a String; other types make the casts throw.
        Long l = (Long) objArr[0];
        String str = (String) objArr[1];
        return this.calendarRss.subscriptionApi.likeContent(this.calendarRss, 1, l, str);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadRssDetail(objArr);
    }
}
