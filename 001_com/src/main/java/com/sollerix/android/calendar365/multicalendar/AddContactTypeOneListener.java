/*
 * View click listener that switches the add-contact activity to tab 1 through selectTab, without
 * inspecting the clicked view.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

class AddContactTypeOneListener implements View.OnClickListener {
    final MultiCalendarAddContact activity;

    AddContactTypeOneListener(MultiCalendarAddContact multicalendaraddcontact) {
        activity = multicalendaraddcontact;
    }

    public void onClick(View view) {
        activity.selectTab(1);
    }
}
