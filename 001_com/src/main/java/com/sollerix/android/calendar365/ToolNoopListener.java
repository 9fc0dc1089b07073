/*
 * Click handler for the tool page that consumes a click and does nothing.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ToolNoopListener implements View.OnClickListener {

    final CalendarTool tool;

    ToolNoopListener(CalendarTool tool){
        this.tool = tool;
    }

    @Override
    public void onClick(View v) {
        ;
    }
}
