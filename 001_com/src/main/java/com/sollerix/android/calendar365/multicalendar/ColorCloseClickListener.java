/*
 * Finishes the color activity on click without touching selectedColor or calling
 * returnSelectedColor, unlike the cell listener.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

/**
 * Closes the color picker without a choice.
 */
class ColorCloseClickListener implements View.OnClickListener {
    final MultiCalendarColor activity;

    ColorCloseClickListener(MultiCalendarColor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
