/*
 * Opens a tapped schedule in ScheduleEdit with type 0 and the event id. It first remembers the
 * tapped item in activity.editingItem, then starts the editor with request code 1.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ScheduleItemClickListener3 implements AdapterView.OnItemClickListener {
    final ScheduleDelete activity;

    ScheduleItemClickListener3(ScheduleDelete activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ScheduleDeleteAdapter adapter = (ScheduleDeleteAdapter) parent.getAdapter();
        ScheduleDeleteItem item = adapter.getEntry(position);
        activity.editingItem = item;
        Intent intent = new Intent(activity, ScheduleEdit.class);
        intent.putExtra("type", 0);
        intent.putExtra("id", item.id);
        activity.startActivityForResult(intent, 1);
    }
}
