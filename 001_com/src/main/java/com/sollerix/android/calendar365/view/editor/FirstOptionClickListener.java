/*
 * Forwards a tap on the menu's first button to the dialog's select listener, if one is set, then
 * cancels the dialog.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {
    final MoreMenuDialog dialog;

    FirstOptionClickListener(MoreMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.firstListener != null) {
            this.dialog.firstListener.onSelect(dialog);
        }
        dialog.cancel();
    }
}
