/*
 * Fifth sort option's click handler: it calls onOptionTwoWith with the dialog when a listener is
 * set, then cancels the dialog either way.
 */
package com.sollerix.birthday.view.dialog;

import android.view.View;

class SortFifthClickListener implements View.OnClickListener {

    final SortDialog dialog;

    SortFifthClickListener(SortDialog countdownDialog) {
        dialog = countdownDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onOptionTwoWith(dialog);
        }
        dialog.cancel();
    }
}
