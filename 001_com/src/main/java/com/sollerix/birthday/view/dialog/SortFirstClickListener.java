/*
 * First sort option's click handler: it calls onOptionOne when a listener is set, then cancels the
 * dialog either way.
 */
package com.sollerix.birthday.view.dialog;

import android.view.View;

class SortFirstClickListener implements View.OnClickListener {

    final SortDialog dialog;

    SortFirstClickListener(SortDialog countdownDialog) {
        dialog = countdownDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onOptionOne();
        }
        dialog.cancel();
    }
}
