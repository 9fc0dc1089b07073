/*
 * From the view-switch dialog, highlights the tapped tab and switches the main activity to tab 2,
 * unless the current context is already the month view. It then closes the dialog either way.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.CalendarMonth;

class MonthViewClickListener implements View.OnClickListener {
    final ViewSwitchDialog owner;

    MonthViewClickListener(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!(owner.context instanceof CalendarMonth)) {
            owner.highlightTab(v);
            ((CalendarMain) owner.activity).switchTab(2);
        }

        owner.cancel();
    }
}
