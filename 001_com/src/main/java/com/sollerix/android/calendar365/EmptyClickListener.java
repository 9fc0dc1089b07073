/*
 * Click handler whose onClick does nothing, so tapping a view that uses it has no effect.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final CalendarMonth calendarMonth;

    EmptyClickListener(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
    public void onClick(View v) {
    }
}
