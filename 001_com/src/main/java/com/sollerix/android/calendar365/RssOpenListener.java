/*
 * Opens the feed detail screen for the schedule, passing its old title and url; it is started
 * without asking for a result.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.view.OnDetailClickListener;

  class RssOpenListener implements OnDetailClickListener {

    @Override
    public void onRssClick(View view) {
      Intent intent = new Intent(activity, CalendarRssListDetail.class);
      intent.putExtra("title", activity.oldTitle);
      intent.putExtra("url", activity.url);
      activity.startActivity(intent);
    }

    RssOpenListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
