/*
 * Applies the fun-style choice: it resets the title text and nav background, closes the selector,
 * then refits the layout to the screen.
 */
package com.sollerix.huangli.activity;

import android.view.View;

import com.sollerix.android.calendar365.R;
class FunStyleClickListener implements View.OnClickListener {
    final HuangLiQuery query;

    FunStyleClickListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(View arg0) {
        query.subtitleLabel.setText("切换趣味版");
        query.titleLayout.setBackgroundResource(R.drawable.nav_select);
        query.selectorView.dismiss();
        query.adjustLayoutForScreen();
    }
}
