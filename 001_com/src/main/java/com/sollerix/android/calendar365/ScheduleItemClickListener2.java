/*
 * Item click handler for the event list that opens a screen chosen by the clicked entry's color
 * index and passes along the entry's id. Index 0 opens ScheduleEdit and 1 opens NoteEdit, each
 * with a matching type extra. Index 2 starts the component whose class name is held in the entry's
 * note. Index 3 asks ToolManager for a launch intent from the note and starts it only if one comes
 * back. Any other index does nothing.
 */
package com.sollerix.android.calendar365;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.tools.ToolManager;

class ScheduleItemClickListener2 implements AdapterView.OnItemClickListener {
    final CalendarWeek week;

    ScheduleItemClickListener2(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        switch (((CalendarInfo)parent.getItemAtPosition(position)).getColorIndex()) {
        case 0:
            Intent i = new Intent(week, ScheduleEdit.class);
            // This id comes from the adapter's getItemId, which EventListAdapter sets to the entry
            // timestamp, so it is the same value cases 2 and 3 read directly.
            i.putExtra("id", parent.getItemIdAtPosition(position));
            i.putExtra("type", 0);
            week.startActivity(i);
            break;
        case 1:
        	Intent it = new Intent(week, NoteEdit.class);
            it.putExtra("id", parent.getItemIdAtPosition(position));
            it.putExtra("type", 1);
            week.startActivity(it);
        	break;
        case 2:
            CalendarInfo data = (CalendarInfo) parent.getItemAtPosition(position);
            Intent friendIntent = new Intent();
            friendIntent.setComponent(new ComponentName(week, data.getNote()));
            friendIntent.putExtra("id", data.getTimestamp());
            week.startActivity(friendIntent);
            break;
        case 3:
            CalendarInfo entry = (CalendarInfo) parent.getItemAtPosition(position);
            Intent toolIntent = ToolManager.getLaunchIntent(week, entry.getNote());
            if (toolIntent != null) {
                toolIntent.putExtra("id", entry.getTimestamp());
                week.startActivity(toolIntent);
            }
            break;
        }
    }
}
