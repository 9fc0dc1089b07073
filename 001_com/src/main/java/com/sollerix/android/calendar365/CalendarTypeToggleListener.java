/*
 * Flips dateMode between 0 and 1 on each click, swapping the control's background and moving the
 * primary color to the other label. Mode 0 makes the picker and the conversion work from
 * offsetDate, and mode 1 makes them work from lunarDate. refreshOffsetLabel runs after every flip
 * so the label follows the new mode.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.TextView;

class CalendarTypeToggleListener implements View.OnClickListener {
    final DateCalculate activity;
    final TextView firstLabel;
    final TextView secondLabel;


    CalendarTypeToggleListener(DateCalculate activity, TextView firstLabel, TextView secondLabel) {
        this.activity = activity;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }


    public void onClick(View arg0) {
        // Any value other than 0 counts as the second state and is reset to 0.
        if (activity.dateMode == 0) {
            arg0.setBackgroundDrawable(activity.rightTabBackground);
            firstLabel.setTextColor(activity.secondaryTabColor);
            secondLabel.setTextColor(activity.primaryTabColor);
            activity.dateMode = 1;
        } else {
            arg0.setBackgroundDrawable(activity.leftTabBackground);
            firstLabel.setTextColor(activity.primaryTabColor);
            secondLabel.setTextColor(activity.secondaryTabColor);
            activity.dateMode = 0;
        }

        activity.refreshOffsetLabel();
    }
}
