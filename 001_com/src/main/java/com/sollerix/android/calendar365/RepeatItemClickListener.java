package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A row of the repeat list returns its position, which the list sets as the row view's id, as
 * "selected".
 */
class RepeatItemClickListener implements View.OnClickListener {
    final ScheduleRepeatSelection screen;

    RepeatItemClickListener(ScheduleRepeatSelection screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("selected", v.getId());
        screen.setResult(Activity.RESULT_OK, intent);
        screen.finish();
    }
}
