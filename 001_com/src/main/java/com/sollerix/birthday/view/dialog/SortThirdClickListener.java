/*
 * Third sort option's click handler: it calls onOptionThree when a listener is set, then cancels
 * the dialog either way.
 */
package com.sollerix.birthday.view.dialog;

import android.view.View;

class SortThirdClickListener implements View.OnClickListener {

    final SortDialog dialog;

    SortThirdClickListener(SortDialog countdownDialog) {
        dialog = countdownDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onOptionThree();
        }
        dialog.cancel();
    }
}
