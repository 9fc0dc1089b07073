/*
 * Toggles the selected flag of the record at the clicked position, read through the list's
 * ImportRepeatAdapter, then redraws the list. The position indexes duplicatePeople directly,
 * because getEntry does so.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sollerix.birthday.model.BirthdayRecord;

class RepeatItemClickListener implements AdapterView.OnItemClickListener {
    final ImportRepeatActivity repeatActivity;

    RepeatItemClickListener(ImportRepeatActivity activity) {
        this.repeatActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        ImportRepeatAdapter dupAdapter = (ImportRepeatAdapter) parent.getAdapter();
        BirthdayRecord clicked = dupAdapter.getEntry(position);
        clicked.selected = !clicked.selected;
        dupAdapter.notifyDataSetChanged();
    }
};
