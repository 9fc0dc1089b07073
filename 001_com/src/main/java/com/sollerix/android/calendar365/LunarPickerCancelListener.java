/*
 * Commits the lunar date chosen in the picker when the picker is cancelled. The picker values are
 * stored in lunarDate, converted to a solar date and stored in offsetDate, and then the offset
 * label is refreshed. This keeps lunarDate and offsetDate describing the same day.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.entities.DateConverter;

class LunarPickerCancelListener implements DialogInterface.OnCancelListener {
    final ShowDatePickerClickListener parentListener;


    LunarPickerCancelListener(ShowDatePickerClickListener parentListener) {
        this.parentListener = parentListener;
    }


    public void onCancel(DialogInterface dialog) {
        parentListener.activity.lunarDate.setDate(parentListener.activity.dialogView
                .getYear(), parentListener.activity.dialogView
                .getMonth(), parentListener.activity.dialogView
                .getDay());
        int[] resultDate;
        // The month argument is shifted exactly as in the calculate listener: plus 13 for a leap
        // month, plus 1 otherwise.
        if (parentListener.activity.isLeapMonth)
            resultDate = DateConverter.lunarToSolar(
                    parentListener.activity.lunarDate.getYear(),
                    13 + parentListener.activity.lunarDate
                            .getMonth(), parentListener.activity.lunarDate.getDay());
        else
            resultDate = DateConverter
                    .lunarToSolar(parentListener.activity.lunarDate.getYear(), 1 + parentListener.activity.lunarDate
                            .getMonth(), parentListener.activity.lunarDate.getDay());
        // The converted month is lowered by one before it is stored, so a returned 5 is saved as
        // 4, matching the shift added before conversion.
        parentListener.activity.offsetDate.setDate(resultDate[0], resultDate[1] - 1,
                resultDate[2]);
        parentListener.activity.refreshOffsetLabel();

    }
}
