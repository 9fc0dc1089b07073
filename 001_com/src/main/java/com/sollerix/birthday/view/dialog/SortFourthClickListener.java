/*
 * Fourth sort option's click handler: it calls onOptionOneWith with the dialog when a listener is
 * set, then cancels the dialog either way.
 */
package com.sollerix.birthday.view.dialog;

import android.view.View;

class SortFourthClickListener implements View.OnClickListener {

    final SortDialog dialog;

    SortFourthClickListener(SortDialog countdownDialog) {
        dialog = countdownDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onOptionOneWith(dialog);
        }
        dialog.cancel();
    }
}
