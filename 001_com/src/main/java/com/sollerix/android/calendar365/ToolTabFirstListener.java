/*
 * Switches the tool page to its first tab, the app manager. It hides the widget manager, moves the
 * tab highlight and text colours, and updates the header.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ToolTabFirstListener implements View.OnClickListener {

    final CalendarTool tool;

    ToolTabFirstListener(CalendarTool calendarTool){
        this.tool = calendarTool;
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected does nothing.
        if (tool.currentTab == 0)
            return;

        tool.currentTab = 0;
        tool.widgetManager.setVisibility(View.GONE);
        tool.appManager.setVisibility(View.VISIBLE);

        // 切换背景
        tool.tabTwoLayout.setBackgroundDrawable(null);
        tool.tabOneLayout.setBackgroundDrawable(tool.theme.getDrawable2(R.drawable.app_tab));

        // 切换字色
        tool.tabOneText.setTextColor(0xFFFFFFFF);
        tool.tabTwoText.setTextColor(tool.theme
                .getColorStateList2(R.color.tool_index_title));

        tool.updateHeader(tool.getString(R.string.app_tool_btn));
    }
}
