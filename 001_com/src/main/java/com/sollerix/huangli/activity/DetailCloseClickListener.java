/*
 * Finishes the detail activity on click, removing it from the back stack.
 */
package com.sollerix.huangli.activity;

import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {
    final HuangLiDetail detail;

    DetailCloseClickListener(HuangLiDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finish();
    }
}
