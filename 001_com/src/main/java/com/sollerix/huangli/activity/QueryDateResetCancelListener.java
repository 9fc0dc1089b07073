/*
 * On cancel, copies the popup's mode and position into detailIndex and pickerSubIndex, then
 * updates the selection and reruns the query with them.
 */
package com.sollerix.huangli.activity;

import android.content.DialogInterface;

class QueryDateResetCancelListener implements DialogInterface.OnCancelListener {
    final HuangLiQuery query;

    QueryDateResetCancelListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        query.detailIndex = query.popupView.getMode();
        query.pickerSubIndex = query.popupView.getPosition();
        query.updateSelection();
        query.refreshResults();
    }
}
