/*
 * Snoozes the alert currently shown by moving its alarm to now plus owner.countdown minutes,
 * saving it and rescheduling reminders. It then removes the alarm from the dialog's list the same
 * way a dismiss does and cancels notification 32771.
 */
package com.sollerix.android.calendar365;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.sollerix.android.calendar365.calendar.ScheduleAlarm;
import com.sollerix.android.calendar365.net.AlarmScheduler;

import java.util.Date;

class AlertSnoozeListener implements View.OnClickListener {
    final CalendarAlert owner;

    AlertSnoozeListener(CalendarAlert calendarAlert) {
        this.owner = calendarAlert;
    }

    /**
     * 点击“稍后提醒”按钮
     */
    @Override
    public void onClick(View v) {
        ScheduleAlarm scheduleAlarm = owner.alarms.get(owner.currentIndex);
        scheduleAlarm.cancel();										//先取消
        // countdown is in minutes. For example, 30 gives 30 * 60 * 1000 = 1,800,000 ms after now,
        // and 1440 gives 86,400,000 ms.
        scheduleAlarm.setTime(new Date(System.currentTimeMillis() + owner.countdown * 60 * 1000));	//按选定的分钟数延后
        owner.alarmProvider.updateAlarm(owner, scheduleAlarm);					//保存修改
        AlarmScheduler.scheduleReminders(owner);

        // The snoozed alarm leaves this dialog's list although its new time was saved above. Index
        // handling matches the dismiss path, ending at -1 and a cancelled dialog once the list is
        // empty.
        owner.alarms.remove(owner.currentIndex);
        if (owner.currentIndex == owner.alarms.size()) {
            owner.currentIndex--;
        }
        if (owner.currentIndex < 0) {
            owner.alertDialog.cancel();
        } else {
            owner.populateDialog();
        }

        NotificationManager notificationManager = (NotificationManager)owner.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(32771);
    }
}
