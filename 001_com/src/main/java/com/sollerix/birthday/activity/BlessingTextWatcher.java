/*
 * Updates the character counter of SendBlessingActivity after each edit. For send ways 0 and 1
 * only, it switches the counter color once the length goes past 140.
 */
package com.sollerix.birthday.activity;

import android.text.Editable;
import android.text.TextWatcher;
import com.sollerix.birthday.R;

class BlessingTextWatcher implements TextWatcher {
     final SendBlessingActivity owner;

    BlessingTextWatcher(SendBlessingActivity owner) {
        this.owner = owner;
    }

    public void afterTextChanged(Editable paramEditable) {
        // This is the length in chars of the current text, for example 141 for a message one over
        // the limit.
        int length = paramEditable.length();
        owner.countView.setText(owner.getString(R.string.infoCount, length));
        // Other send ways leave the counter color unchanged, and a length of exactly 140 still
        // gets the second color.
        if ((owner.sendWay == 0)
                || (owner.sendWay == 1)) {
            if (length > 140)
                owner.countView.setTextColor(-65536);
            else
                owner.countView.setTextColor(-7035726);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {

    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
