package com.sollerix.android.calendar365.view.editor;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AlertSettingPanel dialog;

    DismissClickListener(AlertSettingPanel dialoginstance) {
        dialog = dialoginstance;
    }

    @Override
    public void onClick(View v) {
        // The callback fires before enabled is reset and the inner dialog is cancelled.
        if (dialog.onDateChangedListener != null) {
            dialog.onDateChangedListener.onSelected(dialog);
        }
        dialog.enabled = false;
        dialog.dialog.cancel();
    }
}
