package com.sollerix.android.calendar365.multicalendar;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class AddContactSubmitListener implements View.OnClickListener {
    final MultiCalendarAddContact activity;

    AddContactSubmitListener(MultiCalendarAddContact multicalendaraddcontact) {
        activity = multicalendaraddcontact; 
    }

    public void onClick(View view) {
        Context context = this.activity;
        String name = this.activity.nameInput.getText().toString();
        // An empty name is rejected for every contactId, before any of the contactId-specific
        // checks run.
        if (name == null || name.equals("") || name.length() < 0) {
            Toast.makeText(context,
                    this.activity.getString(2131165848),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        int nameLength = name.length();
        // For contactId "-100" the length must lie in 4..20 inclusive: a 3-character name shows
        // the toast, while 4 or 20 characters go on to the task.
        if ((this.activity.contactId).equals("-100") && (nameLength < 4 || nameLength > 20)) {
            Toast toast = Toast.makeText(context,
                    this.activity.getString(2131165888),
                    Toast.LENGTH_SHORT);
            toast.show();
        } else if ((this.activity.contactId).equals("-300") && (!CalendarShareApi.isValidEmail(name))) {
            // This branch runs for contactId "-300" when CalendarShareApi.isValidEmail rejects the
            // text. Any other contactId skips straight to the task.
            Toast toast = Toast.makeText(this.activity,
                    this.activity.getString(2131165849),
                    Toast.LENGTH_SHORT);
            toast.show();
        } else {
            AddContactTask task = new AddContactTask(this.activity);
            task.setContactName(name);
            task.execute();
        }
    }
}
