/*
 * Toggles the owner's leap mode. Turning it on moves year into savedYear and hides the year wheel;
 * turning it off restores savedYear as the year. Both paths reinitialise through initWithState and
 * then redraw.
 */
package com.sollerix.birthday.view;

import android.view.View;

import com.sollerix.birthday.R;

class LunarToggleListener implements View.OnClickListener {
    final DatePickerView owner;

    LunarToggleListener(DatePickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.leapMode) {
            owner.leapMode = false;
            // initWithState recomputes viewMode, so this value ends up as 3 or 5 depending on its
            // arguments.
            owner.viewMode = 3;
            owner.lunarToggle.setBackgroundResource(R.drawable.paytypebackground);
            owner.initWithState(owner.calendarType, owner.savedYear, owner.month, owner.day,
                    owner.hour, owner.minute);
            owner.refreshViews();
        } else {
            owner.leapMode = true;
            owner.viewMode = 2;
            owner.lunarToggle.setBackgroundResource(R.drawable.paytypebackground1);
            owner.savedYear = owner.year;
            owner.initWithState(owner.calendarType, -1, owner.month, owner.day,
                    owner.hour, owner.minute);
            owner.refreshViews();
        }
    }
}
