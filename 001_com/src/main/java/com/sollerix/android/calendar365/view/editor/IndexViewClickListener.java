/*
 * From the view-switch dialog, highlights the tapped tab and switches the main activity to tab 1,
 * unless the current context is already the index view. It then closes the dialog either way.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

import com.sollerix.android.calendar365.CalendarIndex;
import com.sollerix.android.calendar365.CalendarMain;

class IndexViewClickListener implements View.OnClickListener {
    final ViewSwitchDialog owner;

    IndexViewClickListener(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!(owner.context instanceof CalendarIndex)) {
            owner.highlightTab(v);
            ((CalendarMain) owner.activity).switchTab(1);
        }
        owner.cancel();
    }
}
