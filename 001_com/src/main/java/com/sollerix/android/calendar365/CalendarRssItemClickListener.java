/*
 * Handles a tap on a gallery banner in CalendarRss. It moves the page indicator to that banner and
 * opens CalendarRssListDetail for it, passing the banner's id, times, the screen's start time and
 * the other ids grouped with it.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.subscription.model.BannerModel;

class CalendarRssItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarRss calendarRss;

    CalendarRssItemClickListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.calendarRss.pageIndicator.setCurrentPage(i);
        Intent intent = new Intent(this.calendarRss, CalendarRssListDetail.class);
        BannerModel bannerModel = (BannerModel) this.calendarRss.galleryItems.get(i);
        intent.putExtra("id", bannerModel.getId());
        // Takes the id group that contains this banner's id from contentIds, or "" when there are
        // none, then strips the banner's own id together with its comma. The lookarounds stop the
        // match inside longer numbers. Example with id 5: "12,5,50" becomes "12,50", and "12,5"
        // becomes "12".
        intent.putExtra("duplicate_ids", (this.calendarRss.contentIds != null ? this.calendarRss.contentIds.findIdContaining("" + bannerModel.getId()) : "").replaceAll("(?<![0-9])" + bannerModel.getId() + ",", "").replaceAll("," + bannerModel.getId() + "(?![0-9])", ""));
        intent.putExtra("title", bannerModel.getImage());
        intent.putExtra("starttime", bannerModel.getStartTime());
        intent.putExtra("endtime", bannerModel.getEndTime());
        intent.putExtra("rssStartTime", this.calendarRss.startTime);
        this.calendarRss.startActivityForResult(intent, 11);
    }
}
