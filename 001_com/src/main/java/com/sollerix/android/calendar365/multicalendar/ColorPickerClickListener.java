/*
 * Opens MultiCalendarColor with the current colour under request code 300. It does not open when
 * the screen is editing a calendar that is not subscribed and has permission 3 or more.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.Intent;
import android.view.View;

class ColorPickerClickListener
        implements View.OnClickListener {
    final MultiCalendarCreate activity;

    ColorPickerClickListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // With edit mode on, permission 5 and no subscription, nothing opens. With permission 2,
        // the picker opens.
        if (!this.activity.isEditMode || this.activity.editCalendar.getPermission() < 3 || this.activity.editCalendar.isSubscribed()) {
            Intent colorIntent = new Intent(this.activity, MultiCalendarColor.class);
            colorIntent.putExtra("calendar_color", this.activity.calendarColor);
            this.activity.startActivityForResult(colorIntent, 300);
        }
    }
}
