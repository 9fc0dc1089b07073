/*
 * Switches the detail screen to tab index 2 when the button is clicked.
 */
package com.sollerix.huangli.activity;

import android.view.View;

class DetailButtonClickListener implements View.OnClickListener {
    final HuangLiDetail detail;

    DetailButtonClickListener(HuangLiDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.selectTab(2);
    }
}
