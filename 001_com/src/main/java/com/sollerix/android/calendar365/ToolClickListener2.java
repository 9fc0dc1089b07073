/*
 * Each instance ties one tool to a view; a click asks the owning adapter's manage view to show
 * that tool.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.tools.entities.ToolInfo;

class ToolClickListener2 implements View.OnClickListener {
    final ToolListAdapter owner;
    final ToolInfo tool;

    ToolClickListener2(final ToolListAdapter owner, final ToolInfo tool) {
        this.owner = owner;
        this.tool = tool;
    }

    @Override
    public void onClick(View view) {
        owner.manageView.showTool(tool);
    }
}
