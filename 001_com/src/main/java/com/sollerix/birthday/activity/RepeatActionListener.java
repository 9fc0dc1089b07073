package com.sollerix.birthday.activity;

import android.view.View;

/**
 * Click handler that calls ImportRepeatActivity.saveEdits, the same action RepeatConfirmListener
 * performs.
 */
class RepeatActionListener implements View.OnClickListener {
    final ImportRepeatActivity repeatActivity;

    RepeatActionListener(ImportRepeatActivity activity) {
        this.repeatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        repeatActivity.saveEdits();
    }
}
