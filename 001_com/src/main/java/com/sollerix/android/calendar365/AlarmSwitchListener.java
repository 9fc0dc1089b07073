/*
 * Handles clicks on the alert-repeat switch of the alarm setup screen: it inverts the stored
 * repeat flag and restyles the switch from the screen's theme colors and drawables.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.TextView;

import com.sollerix.android.calendar365.preference.AlarmPreferences;

class AlarmSwitchListener implements View.OnClickListener {
    final CalendarSetupAlarm alarmSetup;
    final AlarmPreferences pref;

    AlarmSwitchListener(CalendarSetupAlarm alarmSetup, AlarmPreferences pref) {
        this.alarmSetup = alarmSetup;
        this.pref = pref;
    }
    public void onClick(View v) {
        // The new state is the inverse of the stored one, so each click toggles it. The view is
        // restyled first and the preference is written last.
        boolean isOpen = !pref.isAlertRepeat();
        if (isOpen) {
            v.setBackgroundDrawable(alarmSetup.themeManager
                    .getDrawable(R.drawable.btn_toggle_left_d));
            ((TextView) v.findViewById(R.id.control_on))
                    .setTextColor(alarmSetup.selectedColor);
            ((TextView) v.findViewById(R.id.control_off))
                    .setTextColor(alarmSetup.normalColor);
        } else {
            // Off state: right-hand background, and both labels in the normal color.
            v.setBackgroundDrawable(alarmSetup.themeManager
                    .getDrawable(R.drawable.btn_toggle_right_d));
            ((TextView) v.findViewById(R.id.control_on))
                    .setTextColor(alarmSetup.normalColor);
            ((TextView) v.findViewById(R.id.control_off))
                    .setTextColor(alarmSetup.normalColor);
        }
        pref.setAlertRepeat(isOpen);
    }
}
