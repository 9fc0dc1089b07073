/*
 * Flips leftTabActive on each click and restyles the control. The background switches between the
 * left and right tab drawables, and the primary color moves to the label for the new side. The
 * calculate listener reads the flag on tab 1 and passes 1 to formatOffsetDate when it is true, 0
 * when it is false.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.TextView;

class ToggleFirstOptionListener implements View.OnClickListener {
    final DateCalculate activity;
    final TextView firstLabel;
    final TextView secondLabel;


    ToggleFirstOptionListener(DateCalculate activity, TextView firstLabel, TextView secondLabel) {
        this.activity = activity;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }


    public void onClick(View arg0) {
        if (activity.leftTabActive) {
            arg0.setBackgroundDrawable(activity.rightTabBackground);
            firstLabel.setTextColor(activity.secondaryTabColor);
            secondLabel.setTextColor(activity.primaryTabColor);
        } else {
            arg0.setBackgroundDrawable(activity.leftTabBackground);
            firstLabel.setTextColor(activity.primaryTabColor);
            secondLabel.setTextColor(activity.secondaryTabColor);
        }
        activity.leftTabActive = !activity.leftTabActive;
    }
}
