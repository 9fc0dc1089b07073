/*
 * Routes clicks by view id: ids 0 and 1 open the range picker for that index, and id 2 opens the
 * TaiShen dialog.
 */
package com.sollerix.huangli.activity;

import android.view.View;

class QueryActionClickListener implements View.OnClickListener {
    final HuangLiQuery query;

    QueryActionClickListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(View src) {
        // The switch uses the plain ids 0 to 2, so views must carry exactly these ids; any other
        // id is ignored.
        switch(src.getId()){
        case 0:
            query.showRangePicker(0);
            break;
        case 1:
            query.showRangePicker(1);
            // The refresh runs as soon as showRangePicker returns.
            query.refreshResults();
            break;
        case 2:
            query.showTaiShenDialog();
            break;
        }
    }
}
