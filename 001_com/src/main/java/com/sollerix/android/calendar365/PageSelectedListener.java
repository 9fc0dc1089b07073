/*
 * Keeps CalendarRss's page indicator on the gallery item that becomes selected. When nothing is
 * selected, the indicator keeps its last page.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.AdapterView;

class PageSelectedListener implements AdapterView.OnItemSelectedListener {
    final CalendarRss calendarRss;

    PageSelectedListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        this.calendarRss.pageIndicator.setCurrentPage(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
