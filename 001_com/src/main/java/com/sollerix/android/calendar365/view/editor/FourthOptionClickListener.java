/*
 * Forwards a tap on the menu's fourth button to the dialog's cancel listener, if one is set, then
 * cancels the dialog.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

class FourthOptionClickListener implements View.OnClickListener {
    final MoreMenuDialog dialog;

    FourthOptionClickListener(MoreMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.fourthListener != null) {
            this.dialog.fourthListener.onCancel(dialog);
        }
        dialog.cancel();
    }
}
