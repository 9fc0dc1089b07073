/*
 * Shows the selector below the clicked view and blanks the subtitle text.
 */
package com.sollerix.huangli.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final HuangLiQuery query;

    SearchClearClickListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        query.selectorView.showBelow(v);
        query.subtitleLabel.setText("");
    }
}
