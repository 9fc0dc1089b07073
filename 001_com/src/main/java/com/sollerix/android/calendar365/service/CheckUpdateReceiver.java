/*
 * Handles the check-update broadcast by restarting the notification poll at once and refreshing
 * widgets, themes and the app update check.
 */
package com.sollerix.android.calendar365.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CheckUpdateReceiver extends BroadcastReceiver {
    final AlarmService alarmService;

    CheckUpdateReceiver(AlarmService alarmService) {
        this.alarmService = alarmService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmServiceReceiver", "The AlarmServiceReceiver received!");
        if (intent.getAction().equals("com.rili.android.action.do_check_update")) {
            // cancel() returns true only when the pending poll had not yet run. In that case a new
            // NotifyQueryTask replaces it and runs immediately, and otherwise the existing chain
            // is left as it is.
            if (alarmService.checkTimerTask.cancel()) {
                alarmService.checkTimerTask = new NotifyQueryTask(alarmService);
                alarmService.timer.schedule(alarmService.checkTimerTask, 0);
            }
            // 直接更新东东
            alarmService.updateWidgetsAndThemes();
            alarmService.checkAppUpdate();
        }
    }
}
