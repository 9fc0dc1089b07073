/*
 * Inverts the selection of every item in the delete list and shows how many end up selected: five
 * items with two selected become three selected. The list is redrawn only when an adapter is
 * attached.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import java.util.List;

class ToggleSelectionOnClickListener implements View.OnClickListener {
    final ScheduleDelete activity;

    ToggleSelectionOnClickListener(ScheduleDelete activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selectedCount = 0;
        for (ScheduleDeleteItem item : (List<ScheduleDeleteItem>) activity.items) {
            item.selected = !item.selected;
            if (item.selected) {
                selectedCount++;
            }
        }
        activity.showSelectedCount(selectedCount);
        ScheduleDeleteAdapter adapter = (ScheduleDeleteAdapter) activity.listView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
