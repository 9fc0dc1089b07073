/*
 * View click listener that switches the add-contact activity to tab 2 through selectTab, without
 * inspecting the clicked view.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

class AddContactTypeTwoListener implements View.OnClickListener {
    final MultiCalendarAddContact activity;

    AddContactTypeTwoListener(MultiCalendarAddContact multicalendaraddcontact) {
        activity = multicalendaraddcontact;
    }

    public void onClick(View view) {
        activity.selectTab(2);
    }
}
