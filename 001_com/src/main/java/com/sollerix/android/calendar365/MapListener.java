/*
 * Opens a map search for the schedule's location through a VIEW intent, with the escaped text as
 * the query.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sollerix.android.calendar365.view.MapCallback;

  class MapListener implements MapCallback {

    @Override
    public void onMapClick(View view) {
      // Percent is escaped first so the later %26, %23 and %2B are not escaped again; "a&b"
      // becomes "a%26b".
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://ditu.google.cn/maps?hl=zh-CN&mrt=loc&q="
                              + (activity.location == null ? null : activity.location.replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B"))));
                      activity.startActivity(intent);
    }

    MapListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
