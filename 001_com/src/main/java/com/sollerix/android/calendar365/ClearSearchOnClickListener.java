/*
 * Empties the search field on click, which any text watcher on that field sees as an empty query.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ClearSearchOnClickListener implements View.OnClickListener {

    final RssCalendar calendar;

    ClearSearchOnClickListener(final RssCalendar calendar) {
        this.calendar = calendar;
    }

    public void onClick(View v) {
        calendar.searchInput.setText("");
    }
}
