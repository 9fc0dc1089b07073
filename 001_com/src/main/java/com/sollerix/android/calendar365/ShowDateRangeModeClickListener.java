/*
 * Switches the screen to the tab with index 3. It hides the keyboard, sets the header, shows only
 * the month and year panels and fills resultDateText from buildOffsetText. It then highlights
 * yearTab and applies the right-hand tab bar background. Setting tabIndex to 3 makes the calculate
 * listener run its solar and lunar conversion.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowDateRangeModeClickListener implements View.OnClickListener {
    final DateCalculate activity;


    ShowDateRangeModeClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.dayCountInput
                .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        activity.headerText.setText(activity.getString(R.string.cal_date_count));
        activity.mainPanel.setVisibility(View.GONE);
        activity.daysPanel.setVisibility(View.GONE);
        activity.weekPanel.setVisibility(View.GONE);
        activity.monthPanel.setVisibility(View.VISIBLE);
        activity.yearPanel.setVisibility(View.VISIBLE);



        // The text is rebuilt each time this tab is shown, so it reflects the offset state as it
        // is at that moment.
        activity.resultDateText.setText(activity.buildOffsetText());

        activity.resetTabColors();
        activity.yearTab.setTextColor(activity.selectedTextColor);
        // Only the selected tab drops its top padding and takes 20 at the bottom; the other three
        // get 15 on top.
        activity.yearTab.setPadding(0, 0, 0, 20);
        activity.dayTab.setPadding(0, 15, 0, 0);
        activity.monthTab.setPadding(0, 15, 0, 0);
        activity.weekTab.setPadding(0, 15, 0, 0);
        activity.tabBar.setBackgroundDrawable(activity.themeManager
                .getDrawable(R.drawable.tabbar_right));
        activity.tabIndex = 3;
    }
}
