/*
 * A dialog button listener whose click does nothing; it holds the query but never reads it.
 */
package com.sollerix.huangli.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final HuangLiQuery query;

    NoOpDialogClickListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
