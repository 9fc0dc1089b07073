/*
 * Switches the screen to the tab with index 1. It hides the keyboard, shows only daysPanel, fills
 * dayCountLabel from todayDate and sets the header to the day-count string. It then highlights
 * weekTab and applies the left-centre tab bar background. Setting tabIndex to 1 makes the
 * calculate listener format an offset date.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sollerix.android.calendar365.net.DateUtils;

class ShowSolarModeClickListener implements View.OnClickListener {
    final DateCalculate activity;


    ShowSolarModeClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.dayCountInput
                .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        activity.mainPanel.setVisibility(View.GONE);
        activity.daysPanel.setVisibility(View.VISIBLE);
        activity.weekPanel.setVisibility(View.GONE);
        activity.monthPanel.setVisibility(View.GONE);
        activity.yearPanel.setVisibility(View.GONE);

        // The label is built in the same layout SolarDatePickCancelListener writes after a pick:
        // year, year suffix, month plus one through padTwoDigits, month suffix, then the day and
        // day suffix.
        activity.dayCountLabel.setText(activity.todayDate.getYear()
                + activity.yearSuffix + DateUtils
                .padTwoDigits(activity.todayDate
                        .getMonth() + 1)
                + activity.monthSuffix + activity.todayDate.getDay()
                + activity.daySuffix);

        activity.headerText
                .setText(activity.getString(R.string.cal_day_count));

        activity.resetTabColors();
        activity.weekTab
                .setTextColor(activity.selectedTextColor);
        // The selected tab gets zero top padding and 20 at the bottom, while the other three get
        // 15 on top.
        activity.weekTab.setPadding(0, 0, 0, 20);
        activity.dayTab.setPadding(0, 15, 0, 0);
        activity.monthTab.setPadding(0, 15, 0, 0);
        activity.yearTab.setPadding(0, 15, 0, 0);

        activity.tabBar
                .setBackgroundDrawable(activity.themeManager
                        .getDrawable(R.drawable.tabbar_left_c));
        activity.tabIndex = 1;
    }
}
