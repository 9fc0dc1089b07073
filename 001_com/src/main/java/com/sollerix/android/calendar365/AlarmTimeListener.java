/*
 * Receives the hour and minute chosen in the wheel dialog, saves them as the default reminder
 * time, shows them in the default time row title and marks the alarm setup as changed.
 */
package com.sollerix.android.calendar365;

import android.widget.TextView;

import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.preference.AlarmPreferences;
import com.sollerix.android.calendar365.view.editor.DialogSelectListener;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

class AlarmTimeListener implements DialogSelectListener {
    final CalendarSetupAlarm alarmSetup;
    final AlarmPreferences pref;

    AlarmTimeListener(CalendarSetupAlarm alarmSetup, AlarmPreferences pref) {
        this.alarmSetup = alarmSetup;
        this.pref = pref;
    }
    public void onSelected(WheelDatePicker wheelDataPicker) {
        int hour = wheelDataPicker.getHour();
        int minute = wheelDataPicker.getMinute();
        // Stored as seconds since midnight; for example 8:30 gives 8*3600 + 30*60 = 30600.
        pref.setDefaultTime(hour * 3600 + minute * 60);
        // The title of the default time row shows the chosen time.
        TextView subtitleTextView = (TextView) alarmSetup.findViewById(R.id.default_time).findViewById(R.id.setting_title);
        subtitleTextView.setText("全天日程的提醒时间为：" + DateUtils.padTwoDigits(hour) + ":" + DateUtils.padTwoDigits(minute));
        // With this flag set, AlarmSaveClickListener runs AlarmSaveTask before closing instead of
        // closing at once.
        alarmSetup.passwordEnabled = true;
    }
}
