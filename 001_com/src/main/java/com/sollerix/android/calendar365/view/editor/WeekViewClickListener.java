/*
 * From the view-switch dialog, highlights the tapped tab and switches the main activity to tab 3,
 * unless the current context is already the week view. It then closes the dialog either way.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.CalendarWeek;

class WeekViewClickListener implements View.OnClickListener {
    final ViewSwitchDialog owner;

    WeekViewClickListener(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!(owner.context instanceof CalendarWeek)) {
            owner.highlightTab(v);
            ((CalendarMain) owner.activity).switchTab(3);
        }
        owner.cancel();
    }
}
