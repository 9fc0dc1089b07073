/*
 * Flips skipWeekends on each click and switches the control between its active and inactive
 * backgrounds. When the flag turns on, the first label takes the active color; the second label
 * keeps the inactive color in both states. All colors are chosen from the old value before it is
 * flipped.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.TextView;

class ToggleSecondOptionListener implements View.OnClickListener {
    final DateCalculate activity;
    final TextView firstLabel;
    final TextView secondLabel;


    ToggleSecondOptionListener(DateCalculate activity, TextView firstLabel, TextView secondLabel) {
        this.activity = activity;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }


    public void onClick(View arg0) {
        if (activity.skipWeekends) {
            arg0.setBackgroundDrawable(activity.inactiveBackground);
            firstLabel.setTextColor(activity.inactiveTextColor);
            secondLabel.setTextColor(activity.inactiveTextColor);
        } else {
            arg0.setBackgroundDrawable(activity.activeBackground);
            firstLabel.setTextColor(activity.activeTextColor);
            secondLabel.setTextColor(activity.inactiveTextColor);
        }
        activity.skipWeekends = !activity.skipWeekends;
    }
}
