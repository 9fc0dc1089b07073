/*
 * Dialog button handler that starts BirthdayActivity and finishes the owning ImportTypeActivity,
 * so pressing back does not return to the import screen.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ImportGoBirthdayListener implements DialogInterface.OnClickListener {
    final ImportTypeActivity owner;

    ImportGoBirthdayListener(ImportTypeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setClass(owner, BirthdayActivity.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
