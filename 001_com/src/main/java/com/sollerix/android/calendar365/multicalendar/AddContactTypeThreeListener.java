/*
 * View click listener that switches the add-contact activity to tab 3 through selectTab, without
 * inspecting the clicked view.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

class AddContactTypeThreeListener implements View.OnClickListener {
    final MultiCalendarAddContact activity;

    AddContactTypeThreeListener(MultiCalendarAddContact multicalendaraddcontact) {
        activity = multicalendaraddcontact;
    }

    public void onClick(View view) {
    	activity.selectTab(3);
    }
}
