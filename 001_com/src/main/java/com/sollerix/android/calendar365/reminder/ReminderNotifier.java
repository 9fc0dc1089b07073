package com.sollerix.android.calendar365.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.entities.DayInfo;
import com.sollerix.android.calendar365.entities.DayInfoLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ReminderNotifier
{
  public static void showTodayNotification(Context context)
  {
    Notification noti = new Notification();
    noti.tickerText = "365日历提醒您今日安排";
    noti.flags |= 32;
    noti.contentView = new RemoteViews(context.getPackageName(), 2130903180);
    Calendar calendar = Calendar.getInstance();
    // Takes the first day the loader returns for the current time.
    DayInfo day = (DayInfo)DayInfoLoader.loadDays(context, calendar, 1, true).get(0);
    int birthdayCount = 0;
    int todoCount = 0;
    int scheduleCount = 0;
    for (CalendarInfo event : (List<CalendarInfo>)day.getEvents())
      switch (event.getColorIndex())
      {
      case 0:
        scheduleCount++;
        break;
      case 1:
        if ((event.getSortOrder() & 0x2) != 2) {
          todoCount++;
        }
        break;
      case 2:
        if (event.getNote().equals("com.sollerix.birthday.activity.LookDeleteBirthdayActivity"))
          birthdayCount++;
      }
    int icon_code[] = { 2130838033, 2130838034, 2130838035, 2130838036, 2130838037, 2130838038, 2130838039, 2130838040, 2130838041, 2130838042, 2130838044 };

    int count = scheduleCount + todoCount + birthdayCount;
    // The eleven icons cover counts 0 to 9 plus one icon for anything higher; 4 events pick index
    // 4, 12 pick index 10.
    noti.icon = icon_code[(count > 9 ? 10 : count)];

    noti.contentView.setTextViewText(2131099838, "" + calendar.get(Calendar.DAY_OF_MONTH));
    StringBuilder remainder = new StringBuilder();
    if (scheduleCount > 0) {
      remainder.append("今日有").append(scheduleCount).append("条日程");
      if (todoCount > 0) {
        remainder.append("、").append(todoCount).append("条待办");
      }
      if (birthdayCount > 0)
        remainder.append("、").append(birthdayCount).append("个朋友生日！");
      else {
        remainder.append("！");
      }
    }
    else if (todoCount > 0) {
      remainder.append("今日有").append(todoCount).append("条待办");
      if (birthdayCount > 0)
        remainder.append("、").append(birthdayCount).append("个朋友生日！");
      else {
        remainder.append("！");
      }
    }
    else if (birthdayCount > 0) {
      remainder.append("今日有").append(birthdayCount).append("个朋友生日！");
    }
    else if (day.getDescription().equals("")) {
      remainder.append("今日无事件！");
    } else {
      remainder.append("今天是" + day.getDescription() + "！");
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");
    StringBuilder s = new StringBuilder();
    s.append(format.format(calendar.getTime())).append(" ").
      append(day.getWeekday()).append(" 农历").
      append(day.getLunarDate()).append(" ").
      append(day.getDescription());

    noti.contentView.setTextViewText(2131099653, remainder.toString());
    noti.contentView.setTextViewText(2131099692, s.toString());

    Intent showTodayIntent = new Intent();
    showTodayIntent.setClass(context, CalendarMain.class);
    showTodayIntent.addFlags(805306368);
    // Posted under id 277, the same id cancelTodayNotification removes, so each call replaces the
    // previous notification.
    noti.contentIntent = PendingIntent.getActivity(context, 0, showTodayIntent, 134217728);
    ((NotificationManager)context
      .getSystemService(Context.NOTIFICATION_SERVICE)).notify(277, noti);
  }

  public static void cancelTodayNotification(Context context)
  {
    ((NotificationManager)context
      .getSystemService(Context.NOTIFICATION_SERVICE)).cancel(277);
  }
}
