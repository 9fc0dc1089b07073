/*
 * Switches the screen to the tab with index 2. It hides the keyboard, sets the header to the
 * week-count string and shows only weekPanel. It highlights monthTab and applies the centre tab
 * bar background. offsetUnitText is filled from currentDate, which TargetDatePickCancelListener
 * also writes, and tabIndex 2 makes the calculate listener call buildWeekText.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sollerix.android.calendar365.net.DateUtils;

class ShowLunarModeClickListener implements View.OnClickListener {
    final DateCalculate activity;


    ShowLunarModeClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.dayCountInput
                .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        activity.headerText.setText(activity.getString(R.string.cal_week_count));
        activity.mainPanel.setVisibility(View.GONE);
        activity.daysPanel.setVisibility(View.GONE);
        activity.weekPanel.setVisibility(View.VISIBLE);
        activity.monthPanel.setVisibility(View.GONE);
        activity.yearPanel.setVisibility(View.GONE);
        // The month goes through padTwoDigits after one is added, so stored month 2 is passed as
        // 3; the day is appended without padding.
        activity.offsetUnitText.setText(activity.currentDate
                .getYear()
                + activity.yearSuffix + DateUtils
                        .padTwoDigits(activity.currentDate
                                .getMonth() + 1) + activity.monthSuffix
                + activity.currentDate.getDay()
                + activity.daySuffix);


        activity.resetTabColors();
        activity.monthTab.setTextColor(activity.selectedTextColor);
        activity.monthTab.setPadding(0, 0, 0, 20);
        activity.dayTab.setPadding(0, 15, 0, 0);
        activity.weekTab.setPadding(0, 15, 0, 0);
        activity.yearTab.setPadding(0, 15, 0, 0);
        activity.tabBar.setBackgroundDrawable(activity.themeManager
                .getDrawable(R.drawable.tabbar_c));
        activity.tabIndex = 2;
    }
}
