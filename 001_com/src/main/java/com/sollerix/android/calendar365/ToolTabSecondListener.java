/*
 * Switches the tool page to its second tab, the widget manager. It may trigger the not-logged-in
 * view first, then swaps visibility and highlights and refreshes the widgets.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ToolTabSecondListener implements View.OnClickListener {

    final CalendarTool tool;

    ToolTabSecondListener(CalendarTool calendarTool){
        this.tool = calendarTool;
    }

    @Override
    public void onClick(View v) {
        if (tool.currentTab == 1)
            return;

        // When the widget separator is not visible, a programmatic click on the not-logged-in view
        // runs its handler before the tab switches.
        if (tool.findViewById(R.id.widget_separator)
                .getVisibility() != View.VISIBLE) {
            tool.findViewById(R.id.widget_not_login).performClick();
        }
        tool.currentTab = 1;
        // 切换背景
        tool.tabTwoLayout.setBackgroundDrawable(tool.theme
                .getDrawable2(R.drawable.app_tab));
        tool.tabOneLayout.setBackgroundDrawable(null);

        tool.appManager.setVisibility(View.GONE);
        tool.widgetManager.setVisibility(View.VISIBLE);
        // The refresh runs after the manager becomes visible.
        tool.widgetManager.refreshIfNeeded();

        // 切换字色
        tool.tabTwoText.setTextColor(0xFFFFFFFF);
        tool.tabOneText.setTextColor(tool.theme
                .getColorStateList2(R.color.tool_index_title));

        // Both tabs set the same header string.
        tool.updateHeader(tool.getString(R.string.app_tool_btn));
    }
}
