/*
 * Marks every item in the delete list as selected and shows the count, which equals the list size.
 * It then refreshes the list if an adapter is attached; without one, only the count updates.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import java.util.List;

class SelectAllOnClickListener implements View.OnClickListener {
    final ScheduleDelete activity;

    SelectAllOnClickListener(final ScheduleDelete activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selectedCount = 0;
        for (ScheduleDeleteItem item : (List<ScheduleDeleteItem>) activity.items) {
            item.selected = true;
            selectedCount++;
        }
        activity.showSelectedCount(selectedCount);
        ScheduleDeleteAdapter adapter = (ScheduleDeleteAdapter) activity.listView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
