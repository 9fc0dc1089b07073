/*
 * Click handler that opens the tool ordering dialog activity from the tool page.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class ToolOrderListener implements View.OnClickListener {

    final CalendarTool tool;

    ToolOrderListener(CalendarTool calendarTool){
        this.tool = calendarTool;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(tool, ToolOrderDialog.class);
        // Request code 1 marks this result when it returns to the tool page.
        tool.startActivityForResult(intent, 1);
    }
}
