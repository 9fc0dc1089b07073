/*
 * Forwards the setup screen's submit button click to owner.submit(), and this class holds no logic
 * of its own.
 */
package com.sollerix.android.calendar365;

import android.view.View;

/**
 * 帐户设置页的提交按钮点击处理类
 */
class SaveAccountClickListener implements View.OnClickListener {
    final CalendarAccountSetup owner;

    SaveAccountClickListener(CalendarAccountSetup calendarAccountSetup) {
        this.owner = calendarAccountSetup;
    }

    @Override
    public void onClick(View v) {
        // 提交帐户信息
        owner.submit();
    }
}
