/*
 * Handler for SingleButtonDialog's only button: it calls onConfirm on the dialog's listener when
 * one is set, then cancels the dialog.
 */
package com.sollerix.birthday.view.dialog;

import android.view.View;

class SingleButtonClickListener implements View.OnClickListener {

    final SingleButtonDialog dialog;

    SingleButtonClickListener(SingleButtonDialog singleButtonDialog) {
        dialog = singleButtonDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
        dialog.cancel();
    }
}
