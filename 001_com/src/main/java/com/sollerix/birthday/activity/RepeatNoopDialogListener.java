package com.sollerix.birthday.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing, so choosing its button leaves the duplicate-review
 * screen and its selections as they were.
 */
class RepeatNoopDialogListener implements DialogInterface.OnClickListener {
    final ImportRepeatActivity repeatActivity;

    RepeatNoopDialogListener(ImportRepeatActivity activity) {
        this.repeatActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
