/*
 * Click listener whose handler does nothing, so a click on the view it is set on has no effect.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final CalendarWeek week;

    EmptyClickListener2(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onClick(View v) {
    }
}
