/*
 * Returns the date-calculation screen to its first tab. It hides the keyboard, shows the default
 * panel, highlights dayTab, sets the left tab bar background and sets tabIndex to 0. The calculate
 * listener reads that index to compute a day count.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ResetInputClickListener implements View.OnClickListener {
    final DateCalculate activity;


    ResetInputClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.dayCountInput
                .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        activity.showDefaultPanel();

        activity.resetTabColors();
        activity.dayTab.setTextColor(activity.selectedTextColor);
        // The selected tab gets 20 bottom padding and the other three get 15 top padding, which
        // raises the chosen label above the rest.
        activity.dayTab.setPadding(0, 0, 0, 20);
        activity.monthTab.setPadding(0, 15, 0, 0);
        activity.weekTab.setPadding(0, 15, 0, 0);
        activity.yearTab.setPadding(0, 15, 0, 0);
        activity.tabBar.setBackgroundDrawable(activity.themeManager
                .getDrawable(R.drawable.tabbar_left));
        activity.tabIndex = 0;
    }
}
