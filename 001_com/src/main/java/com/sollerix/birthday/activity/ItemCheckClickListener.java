/*
 * Toggles the record of a clicked duplicate-review row, found through the avatar tag that
 * ImportRepeatAdapter.getView sets on each bind, then asks the list adapter to redraw.
 */
package com.sollerix.birthday.activity;

import android.view.View;

import com.sollerix.birthday.model.BirthdayRecord;
import com.sollerix.birthday.R;

class ItemCheckClickListener implements View.OnClickListener {
    final ImportRepeatAdapter adapter;

    ItemCheckClickListener(ImportRepeatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // set the associated name record selected or unselected
        View avatarView = v.findViewById(R.id.avatar);
        // The lookup by R.id.avatar inside the clicked view requires the listener to sit on a row
        // root that contains the avatar.
        BirthdayRecord record = (BirthdayRecord) avatarView.getTag();
        record.selected = !record.selected;
        ((ImportRepeatAdapter) adapter.activity.personList.getAdapter()).notifyDataSetChanged();
    }
}
