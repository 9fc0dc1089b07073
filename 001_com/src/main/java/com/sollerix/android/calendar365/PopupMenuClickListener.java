/*
 * Click handler that opens a ViewSwitchDialog anchored to the clicked view and keeps it in
 * week.pageView. A click while that dialog is still showing does nothing, so only one is open at a
 * time.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.view.editor.ViewSwitchDialog;

class PopupMenuClickListener implements View.OnClickListener {
    final CalendarWeek week;

    PopupMenuClickListener(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onClick(View v) {
        if(week.pageView == null || !week.pageView.isShowing()){
            week.pageView = new ViewSwitchDialog(week, v, 170, week.getParent());
            week.pageView.show();
        }
    }
}
