/*
 * From the view-switch dialog, highlights the tapped tab and switches the main activity to tab 4,
 * unless the current context is already the day view. It then closes the dialog either way.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

import com.sollerix.android.calendar365.CalendarDay;
import com.sollerix.android.calendar365.CalendarMain;

class DayViewClickListener implements View.OnClickListener {
    final ViewSwitchDialog owner;

    DayViewClickListener(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!(owner.context instanceof CalendarDay)) {
            owner.highlightTab(v);
            ((CalendarMain) owner.activity).switchTab(4);
        }
        owner.cancel();
    }
}
