/*
 * Click handler for the tool page's close button; it finishes the page.
 */
package com.sollerix.android.calendar365;

import android.view.View;

// 点击关闭按钮
class ToolCloseListener implements View.OnClickListener {

    final CalendarTool tool;

    ToolCloseListener(CalendarTool calendarTool){
        this.tool = calendarTool;
    }

    @Override
    public void onClick(View v) {
        // Installed tools are saved only when the app tab (tab 0) is the one showing.
        if (tool.currentTab == 0){
            tool.appManager.saveInstalledTools();
        }
        tool.finish();
    }
}
