/*
 * Click handler that opens EditBirthdayActivity from the owning BirthdayActivity through
 * startActivityForResult with request code 0, so the owner gets the outcome back.
 */
package com.sollerix.birthday.activity;

import android.content.Intent;
import android.view.View;

class AddBirthdayListener implements View.OnClickListener {
    final BirthdayActivity owner;

    AddBirthdayListener(BirthdayActivity owner) {
        this.owner = owner;
    }

    public void onClick(View paramView) {
        Intent i = new Intent();
        i.setClass(owner, EditBirthdayActivity.class);
        owner.startActivityForResult(i, 0);
    }
}
