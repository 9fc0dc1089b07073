/*
 * From the more-menu select callback, sets the repeat rule's start time from the editor state and
 * opens the repeat editor with the rule as JSON.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;

import com.sollerix.android.calendar365.calendar.CalendarJson;
import com.sollerix.android.calendar365.entities.DateConverter;
import com.sollerix.android.calendar365.view.editor.MoreMenuDialog;
import com.sollerix.android.calendar365.view.editor.OnDialogSelectListener;

import java.util.Calendar;

  class RepeatChosenListener implements OnDialogSelectListener {

    @Override
    public void onSelect(MoreMenuDialog dialog) {
      Calendar calendar = Calendar.getInstance();
      // Mode 1 takes year, month and day as a calendar date with a zero-based month.
      if (activity.state.getMode() == 1) {
        // A negative hour or minute falls back to 9 and 0; hour -1 with minute 30 gives 09:30:00.
        calendar.set(activity.state.getYear(), activity.state.getMonth(), activity.state.getDay(),
            activity.state.getHour() >= 0 ? activity.state.getHour() : 9,
            activity.state.getMinute() >= 0 ? activity.state.getMinute() : 0, 0);
      } else {
        // other modes are converted to a calendar date first
        int dat[] = DateConverter.convert(activity.state.getYear(),
            activity.state.getMonth() + 1, activity.state.getDay());
        // DateConverter takes a one-based month and returns year, one-based month and day, hence
        // the +1 before and the -1 after.
        calendar.set(dat[0], dat[1] - 1, dat[2],
            activity.state.getHour() >= 0 ? activity.state.getHour() : 9,
            activity.state.getMinute() >= 0 ? activity.state.getMinute() : 0, 0);
      }
      activity.repeatRule.setStartTime(calendar.getTime());
      Intent intent = new Intent(activity, ScheduleRepeatEdit.class);
      // Same extras and request code 1 as RepeatClickListener's else branch, so both paths share
      // one request code.
      intent.putExtra("repeat", CalendarJson.toJson(activity.repeatRule));
      intent.putExtra("allday", activity.state.getTimeFlag() == 1);
      intent.putExtra("alarms", activity.state.getAlertChecked());
      activity.startActivityForResult(intent, 1);
    }

    RepeatChosenListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
