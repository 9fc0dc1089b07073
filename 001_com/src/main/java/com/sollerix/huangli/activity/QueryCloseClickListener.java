/*
 * Finishes the query activity when the close view is clicked.
 */
package com.sollerix.huangli.activity;

import android.view.View;

class QueryCloseClickListener implements View.OnClickListener {
    final HuangLiQuery query;

    QueryCloseClickListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        query.finish();
    }
}
