package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that leaves the duplicate review whichever button was pressed: it starts
 * BirthdayActivity and finishes the review activity so that screen is closed.
 */
class RepeatExitDialogListener implements DialogInterface.OnClickListener {
    final ImportRepeatActivity repeatActivity;

    RepeatExitDialogListener(ImportRepeatActivity activity) {
        this.repeatActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(repeatActivity, BirthdayActivity.class);
        repeatActivity.startActivity(intent);
        repeatActivity.finish();
    }
}
