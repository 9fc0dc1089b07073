/*
 * Opens the share panel as a popup placed under the clicked view and keeps its handle in
 * helpDialog.
 */
package com.sollerix.huangli.activity;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.sollerix.huangli.view.a.DialogHelper;

class PopupMenuClickListener implements View.OnClickListener {
    final HuangLiQuery query;

    PopupMenuClickListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = query.getApplicationContext().getResources().getDisplayMetrics();				

        Rect frame = new Rect();
        v.getGlobalVisibleRect(frame);
        // Offsets are dp scaled by density. With density 2 and a view spanning x 400 to 600, x is
        // 500 - 310 = 190, and y sits 30dp (60px) above the view's bottom edge.
        int x = (int) ((frame.right+frame.left)/2f - 155 * dm.density), y = (int) (frame.bottom - 30 * dm.density);

        query.helpDialog = DialogHelper.show(query, query.createSharePanel(), x, y, true);
    }
}
