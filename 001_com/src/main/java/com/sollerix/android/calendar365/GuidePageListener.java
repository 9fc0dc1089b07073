/*
 * Keeps the CalendarGuide page indicator in step with the selected item of an adapter view;
 * clearing the selection leaves the indicator unchanged.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.AdapterView;

class GuidePageListener implements AdapterView.OnItemSelectedListener {
    final CalendarGuide guide;

    GuidePageListener(CalendarGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        guide.pageIndicator.setCurrentPage(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
