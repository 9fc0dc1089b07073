/*
 * Closes the activity on tap, first passing this listener's hash code to setGroupType and
 * setListType.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
    final CalendarRss calendarRss;

    CloseClickListener3(CalendarRss rss) {
        calendarRss = rss;
    }

    @Override
    public void onClick(View pView) {
        calendarRss.setGroupType(hashCode());
        calendarRss.setListType(hashCode());
        calendarRss.finish();
    }
}
