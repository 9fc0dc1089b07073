/*
 * Forwards a tap on the menu's calendar button to the dialog's confirm listener, if one is set,
 * then cancels the dialog.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

class ThirdOptionClickListener implements View.OnClickListener {
    final MoreMenuDialog dialog;

    ThirdOptionClickListener(MoreMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.thirdListener != null) {
            this.dialog.thirdListener.onConfirm(dialog);
        }
        dialog.cancel();
    }
}
