package com.sollerix.android.calendar365.multicalendar;

import android.os.AsyncTask;

/**
 * Adds the typed name: a 365 account ("-100") is returned at once unless it is already in the
 * list, an email ("-300") is first confirmed by the user.
 */
class AddContactTask extends AsyncTask<Void, Void, String> {
    final MultiCalendarAddContact activity;
    private String contactName = "";

    AddContactTask(MultiCalendarAddContact activity) {
        this.activity = activity;
    }

    final void setContactName(String name) {
        this.contactName = name.trim();
    }

    @Override
    protected String doInBackground(Void... params) {
        return this.contactName;
    }

    @Override
    protected void onPostExecute(String name) {
        if (this.activity.contactId.equals("-100")) {
            this.activity.saveNewContact(name);
        } else {
            this.activity.saveContactWithConfirm(name);
        }
    }
}
