/*
 * Forwards a tap on the menu's second button to the dialog's dismiss listener, if one is set, then
 * cancels the dialog.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {
    final MoreMenuDialog dialog;

    SecondOptionClickListener(MoreMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.secondListener != null) {
            this.dialog.secondListener.onDismiss(dialog);
        }
        dialog.cancel();
    }
}
