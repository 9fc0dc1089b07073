/*
 * Click handler that flips the selected flag of the BirthdayRecord stored as the clicked view's
 * tag. It then notifies the adapter of personList in the owner's activity so the rows redraw.
 */
package com.sollerix.birthday.activity;

import android.view.View;

import com.sollerix.birthday.model.BirthdayRecord;

class ToggleCheckListener implements View.OnClickListener {
        final ImportRepeatAdapter owner;

        ToggleCheckListener(ImportRepeatAdapter adapter) {
            this.owner = adapter;
        }

        @Override
        public void onClick(View v) {
            // The view's tag must be a BirthdayRecord, or the cast throws ClassCastException.
            BirthdayRecord p = (BirthdayRecord) v.getTag();
            p.selected = !p.selected;
            ImportRepeatAdapter localAdapter = (ImportRepeatAdapter) owner.activity.personList.getAdapter();
            localAdapter.notifyDataSetChanged();
        }
    }
