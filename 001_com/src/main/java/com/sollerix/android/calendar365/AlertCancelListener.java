/*
 * When the alert dialog is cancelled, this schedules reminders again through AlarmScheduler and
 * then closes the alert activity.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.net.AlarmScheduler;

class AlertCancelListener implements DialogInterface.OnCancelListener {
    final CalendarAlert owner;

    AlertCancelListener(CalendarAlert calendarAlert) {
        this.owner = calendarAlert;
    }

    /**
     * 对话框取消的回调
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        AlarmScheduler.scheduleReminders(owner);
        owner.finish();		// 结束提醒页面
    }
}
