/*
 * Opens the screen that matches a tapped event row, chosen by the event's color index. Notes and
 * schedules open their editors, while the other two kinds start an activity named by the event's
 * note field. Indexes outside 0 to 3 do nothing.
 */
package com.sollerix.android.calendar365;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.tools.ToolManager;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarMonth calendarMonth;

    ScheduleItemClickListener(CalendarMonth month) {
        calendarMonth = month;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CalendarInfo c = (CalendarInfo)parent.getItemAtPosition(position);
        switch(c.getColorIndex()) {
            case 1:
                // Index 1 opens NoteEdit and index 0 opens ScheduleEdit, each given the adapter's
                // row id and a type equal to the index.
                Intent monthNoteEdit = new Intent(calendarMonth,NoteEdit.class);
                monthNoteEdit.putExtra("id",parent.getItemIdAtPosition(position));
                monthNoteEdit.putExtra("type",1);
                calendarMonth.startActivity(monthNoteEdit);
                break;
            case 0:
                Intent monthScheduleEdit = new Intent(calendarMonth,ScheduleEdit.class);
                monthScheduleEdit.putExtra("id",parent.getItemIdAtPosition(position));
                monthScheduleEdit.putExtra("type",0);
                calendarMonth.startActivity(monthScheduleEdit);
                break;
            case 2:
            	CalendarInfo calendarInfo = (CalendarInfo)parent.getItemAtPosition(position);
                Intent intent = new Intent();
                // Index 2 treats the note text as a class name within this app's package and
                // passes the timestamp as id.
                intent.setComponent(new ComponentName(calendarMonth, calendarInfo.getNote()));
                intent.putExtra("id", calendarInfo.getTimestamp());
                calendarMonth.startActivity(intent);
                break;
            case 3:
            	CalendarInfo myInfo = (CalendarInfo) parent.getItemAtPosition(position);
                Intent launchIntent = ToolManager.getLaunchIntent(calendarMonth, myInfo.getNote());
                // Index 3 asks ToolManager for a launch intent and does nothing when it returns
                // null.
                if (null != launchIntent) {
                    launchIntent.putExtra("id", myInfo.getTimestamp());
                    calendarMonth.startActivity(launchIntent);
                }
                break;
            default: break;
        }
	}
}
