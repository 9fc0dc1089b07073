/*
 * Hides the soft keyboard over dayCountInput, then opens the date picker at todayDate. The picker
 * gets a SolarDatePickCancelListener, which writes the chosen date back into todayDate. Hiding the
 * keyboard first keeps it from staying over the picker.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SolarDatePickClickListener implements View.OnClickListener {
    final DateCalculate activity;


    SolarDatePickClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.dayCountInput
                .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        activity.showPicker(activity.todayDate.getYear(), activity.todayDate
                        .getMonth(), activity.todayDate.getDay(),
                new SolarDatePickCancelListener(this));
    }
}
