/*
 * Second sort option's click handler: it calls onOptionTwo when a listener is set, then cancels
 * the dialog either way.
 */
package com.sollerix.birthday.view.dialog;

import android.view.View;

class SortSecondClickListener implements View.OnClickListener {

    final SortDialog dialog;

    SortSecondClickListener(SortDialog countdownDialog) {
        dialog = countdownDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onOptionTwo();
        }
        dialog.cancel();
    }
}
