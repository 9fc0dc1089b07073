/*
 * Runs the dialog's onShow callback (fifthListener) if one is set, then cancels the dialog, so the
 * callback fires while the dialog is still open.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final MoreMenuDialog dialog;

    ConfirmClickListener(MoreMenuDialog dialoginstance) {
        dialog = dialoginstance;
    }

    @Override
    public void onClick(View v) {
        if (dialog.fifthListener != null) {
            dialog.fifthListener.onShow(dialog);
        }
        dialog.cancel();
    }
}
