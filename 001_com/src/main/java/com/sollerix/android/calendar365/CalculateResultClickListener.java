/*
 * Fills the result text of the date-calculation screen when the calculate control is pressed, and
 * picks the computation by the activity's tabIndex. Tabs 0 and 2 ask the activity for a day count
 * or for week text. Tab 1 formats an offset date in one of two ways chosen by leftTabActive, then
 * hides the keyboard. Tab 3 converts between solar and lunar dates according to dateMode. Every
 * branch reads state that other listeners have stored on the shared activity, so the pickers and
 * toggles must run first for the result to reflect the user's choices.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.DateConverter;
import com.sollerix.android.calendar365.entities.LunarDate;

import java.util.Calendar;

class CalculateResultClickListener implements View.OnClickListener {
    final DateCalculate activity;


    CalculateResultClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        // tabIndex is set to 0 to 3 by the tab listeners; any other value matches no case and
        // leaves the result untouched.
        switch (activity.tabIndex) {
            case 0:
                activity.resultText.setText(activity.computeDayCount());
                activity.resultLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                // leftTabActive chooses the argument: true passes 1, false passes 0.
                if (activity.leftTabActive)
                    activity.resultText
                            .setText(activity.formatOffsetDate(1));
                else
                    activity.resultText
                            .setText(activity.formatOffsetDate(0));

                // The number is typed into dayCountInput, so that view's window token is used to
                // dismiss the soft keyboard before the result is shown.
                InputMethodManager inputManager1 = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.hideSoftInputFromWindow(
                        activity.dayCountInput.getWindowToken(), 0);
                activity.resultLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.resultText.setText(activity.buildWeekText());
                activity.resultLayout.setVisibility(View.VISIBLE);

                break;
            case 3:
                String resultStr = "";
                if (activity.dateMode == 0) {
                    // In solar mode the stored offsetDate is copied into a Calendar, which keeps
                    // the current time of day, and is described through LunarDate.
                    Calendar c = Calendar.getInstance();
                    c.set(activity.offsetDate.getYear(), activity.offsetDate
                            .getMonth(), activity.offsetDate.getDay());
                    LunarDate d = new LunarDate(c);
                    resultStr = d.getFullDescription();
                } else {
                    // Lunar years below 1901 or above 2049 get a toast and an empty result; break
                    // leaves the switch before resultLayout is made visible.
                    if (activity.lunarDate.getYear() < 1901) {
                        Toast.makeText(activity.appContext, "计算的年份不能早于1901年",
                                Toast.LENGTH_LONG).show();
                        activity.resultText.setText("");
                        break;
                    }
                    if (activity.lunarDate.getYear() > 2049) {
                        Toast.makeText(activity.appContext, "计算的年份不能晚于2049年",
                                Toast.LENGTH_LONG).show();
                        activity.resultText.setText("");
                        break;
                    }
                    int[] resultDate;
                    // The month argument is the stored month plus 13 for a leap month and plus 1
                    // otherwise, so stored month 4 is passed as 17 or as 5.
                    if (activity.isLeapMonth)
                        resultDate = DateConverter.lunarToSolar(
                                activity.lunarDate.getYear(),
                                13 + activity.lunarDate
                                        .getMonth(), activity.lunarDate
                                        .getDay());
                    else {
                        resultDate = DateConverter.lunarToSolar(
                                activity.lunarDate.getYear(),
                                1 + activity.lunarDate
                                        .getMonth(), activity.lunarDate
                                        .getDay());
                    }
                    // The returned array is read as year, month and day, each followed by the
                    // activity's matching suffix text.
                    resultStr = resultDate[0] + activity.yearSuffix +
                            resultDate[1]
                            + activity.monthSuffix + resultDate[2]
                            + activity.daySuffix;
                }
                activity.resultText.setText(resultStr);
                activity.resultLayout.setVisibility(View.VISIBLE);

        }
    }
}
