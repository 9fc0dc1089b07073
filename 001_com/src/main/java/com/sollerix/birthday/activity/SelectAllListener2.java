/*
 * Marks every record in duplicatePeople as selected whatever its earlier state, then redraws the
 * list, so a second click changes nothing further.
 */
package com.sollerix.birthday.activity;

import android.view.View;

import com.sollerix.birthday.model.BirthdayRecord;

class SelectAllListener2 implements View.OnClickListener {
    final ImportRepeatActivity repeatActivity;

    SelectAllListener2(ImportRepeatActivity activity) {
        this.repeatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        for (BirthdayRecord record : repeatActivity.duplicatePeople) {
            record.selected = true;
        }
        ((ImportRepeatAdapter) repeatActivity.personList.getAdapter()).notifyDataSetChanged();
    }
}
