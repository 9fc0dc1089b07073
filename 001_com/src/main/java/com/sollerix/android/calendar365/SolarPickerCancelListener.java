/*
 * Commits a solar date chosen in the picker when the picker is cancelled. The values go into
 * offsetDate and, after conversion through LunarDate, into lunarDate, and then the offset label is
 * refreshed. It mirrors LunarPickerCancelListener so that the two stored dates name the same day.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.entities.LunarDate;

import java.util.Calendar;

class SolarPickerCancelListener implements DialogInterface.OnCancelListener {
    final ShowDatePickerClickListener parentListener;


    SolarPickerCancelListener(ShowDatePickerClickListener parentListener) {
        this.parentListener = parentListener;
    }


    public void onCancel(DialogInterface dialog) {
        parentListener.activity.offsetDate.setDate(parentListener.activity.dialogView
                .getYear(), parentListener.activity.dialogView
                .getMonth(), parentListener.activity.dialogView
                .getDay());

        // The Calendar keeps the current time of day; only the year, month and day come from the
        // picker.
        Calendar c = Calendar.getInstance();
        c.set(parentListener.activity.dialogView.getYear(), parentListener.activity.dialogView
                .getMonth(), parentListener.activity.dialogView
                .getDay());
        LunarDate lunar = new LunarDate(c);
        parentListener.activity.lunarDate.setDate(lunar.getYear(),
                lunar.getMonth(), lunar.getDay());
        parentListener.activity.refreshOffsetLabel();
    }
}
