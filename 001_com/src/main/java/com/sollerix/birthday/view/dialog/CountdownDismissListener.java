/*
 * Close-button handler for CountdownDialog: it runs the dialog's close listener if one is set,
 * then cancels the dialog.
 */
package com.sollerix.birthday.view.dialog;

import android.view.View;

class CountdownDismissListener implements View.OnClickListener {

    final CountdownDialog dialog;

    CountdownDismissListener(CountdownDialog pickerDialog) {
        dialog = pickerDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onClose();
        }
        dialog.cancel();
    }
}
