package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

/**
 * A cell's id is its palette index: picking a colour returns it; padding cells do nothing.
 */
class ColorCellClickListener implements View.OnClickListener {
    final MultiCalendarColor activity;

    ColorCellClickListener(MultiCalendarColor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        if (index >= 0 && index < MultiCalendarColor.colorPalette.length) {
            this.activity.selectedColor = MultiCalendarColor.colorPalette[index];
            this.activity.returnSelectedColor();
        }
    }
}
