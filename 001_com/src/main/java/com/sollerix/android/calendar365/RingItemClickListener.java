/*
 * Handles a tap on a ring row. It moves the check icon to the tapped row, makes it selectedIndex,
 * saves its name and path to the alarm preferences and plays it.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class RingItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarSetupAlarmRings ringsAlarmSetup;

    RingItemClickListener(CalendarSetupAlarmRings ringsAlarmSetup) {
        this.ringsAlarmSetup = ringsAlarmSetup;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // getChildAt takes an index among the visible children, so the old selected position is
        // shifted by the first visible position. If that row is scrolled off screen, preView is
        // null and nothing is hidden.
        View preView = ringsAlarmSetup.ringList.getChildAt(ringsAlarmSetup.selectedIndex
                - ringsAlarmSetup.ringList.getFirstVisiblePosition());
        if (preView != null)
            ((ImageView) preView.findViewById(R.id.iconImageView))
                    .setVisibility(View.INVISIBLE);
        ((ImageView) view.findViewById(R.id.iconImageView))
                .setVisibility(View.VISIBLE);
        ringsAlarmSetup.selectedIndex = position;
        // Path and name are read after selectedIndex is updated, so they come from the tapped row.
        String filePath = ((RingItem) ringsAlarmSetup.ringtones.get(ringsAlarmSetup.selectedIndex)).path;
        String fileTitle = ((RingItem) ringsAlarmSetup.ringtones.get(ringsAlarmSetup.selectedIndex)).name;
        ringsAlarmSetup.alarmPrefs.setAlertRingName(fileTitle);
        ringsAlarmSetup.alarmPrefs.setAlertRingPath(filePath);
        // The choice is stored before playRingtone runs, so it is kept even if the screen closes
        // right after.
        ringsAlarmSetup.playRingtone(filePath);
    }
}
