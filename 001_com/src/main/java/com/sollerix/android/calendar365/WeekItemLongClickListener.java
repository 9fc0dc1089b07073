/*
 * Long-press handler for week view rows that opens an item dialog for the pressed entry.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.calendar.InstanceManager;

class WeekItemLongClickListener implements AdapterView.OnItemLongClickListener{

    final CalendarWeek week;

    WeekItemLongClickListener(CalendarWeek week){
        this.week = week;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View v,
            int position, long id){
        // -2 marks a holiday row
        if (parent.getAdapter().getItemViewType(position) == -2)
            return false;
        // Every other row is expected to hold a CalendarInfo; its timestamp and colour index
        // choose what the dialog shows.
        final CalendarInfo info = (CalendarInfo) parent.getItemAtPosition(position);
        long timestamp = info.getTimestamp();
        int style = info.getColorIndex();

        InstanceManager.showItemDialog(week, timestamp, style);

        // True consumes the long press, so no click follows it.
        return true;
    }
}
