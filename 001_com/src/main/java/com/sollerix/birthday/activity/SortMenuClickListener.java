/*
 * Click handler that builds a SortDialog with the clicked view and sets the activity's
 * menuListener on it, so the chosen option is passed to that listener.
 */
package com.sollerix.birthday.activity;

import android.view.View;

import com.sollerix.birthday.view.dialog.SortDialog;

class SortMenuClickListener implements View.OnClickListener {
        final BirthdayActivity owner;

        SortMenuClickListener(BirthdayActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            SortDialog sortDialog = new SortDialog(owner, view);
            sortDialog.setListener(owner.menuListener);
            sortDialog.show();
        }
    }
