/*
 * Inverts the selected flag of every record in duplicatePeople on each click, so two of five
 * selected become three, then redraws the list through its adapter.
 */
package com.sollerix.birthday.activity;

import android.view.View;

import com.sollerix.birthday.model.BirthdayRecord;

class InvertSelectionListener2 implements View.OnClickListener {
    final ImportRepeatActivity repeatActivity;

    InvertSelectionListener2(ImportRepeatActivity activity) {
        this.repeatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        for (BirthdayRecord record : repeatActivity.duplicatePeople) {
            record.selected = !record.selected;
        }
        ((ImportRepeatAdapter) repeatActivity.personList.getAdapter()).notifyDataSetChanged();
    }
}
