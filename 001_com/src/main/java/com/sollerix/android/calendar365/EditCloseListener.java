/*
 * Click handler that finishes the account edit screen without setting a result of its own.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class EditCloseListener implements View.OnClickListener {
    final CalendarAccountEdit editActivity;

    EditCloseListener(CalendarAccountEdit edit) {
        editActivity = edit;
    }

    @Override
    public void onClick(View v) {
        editActivity.finish();
    }
}
