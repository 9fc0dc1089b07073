/*
 * Closes the account setup screen when its cancel button is clicked, submitting nothing and
 * setting no result here.
 */
package com.sollerix.android.calendar365;

import android.view.View;

/**
 * 关闭帐户设置页的按钮点击处理类
 */
class CancelClickListener implements View.OnClickListener {
    final CalendarAccountSetup owner;

    CancelClickListener(CalendarAccountSetup calendarAccountSetup) {
        this.owner = calendarAccountSetup;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }    
}
