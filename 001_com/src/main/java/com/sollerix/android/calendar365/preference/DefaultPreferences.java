/*
 * Keeps app-wide settings in the "default_preference" file: the chosen calendar UUID, a notify
 * flag, two timestamps, a stored version number, a first-launch time and an open counter.
 * getCalendarUuid checks the stored UUID against ScheduleDao and falls back to the primary
 * calendar. upgradeVersion moves the stored version to 3 and, depending on the old value, clears
 * ranges through InstanceManager, reloads the register list through ToolManager, and seeds
 * init_time and open_times.
 */
package com.sollerix.android.calendar365.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.tools.ToolManager;

import java.util.Calendar;

public class DefaultPreferences {
    private SharedPreferences prefs;
    private Context context;

    public DefaultPreferences(Context context) {
        this.prefs = context.getSharedPreferences("default_preference", Context.MODE_PRIVATE);
        this.context = context;
    }

    public String getCalendarUuid() {
        ScheduleDao scheduleDao = new ScheduleDao(context);
        // If a UUID was stored but ScheduleDao no longer finds that calendar, the stored value is
        // replaced with the primary calendar's UUID, so a stale id is not returned. When nothing
        // is stored, the primary UUID is returned without being saved.
        if (prefs.contains("calendar_uuid")
                && scheduleDao.findCalendarByUuid(prefs.getString("calendar_uuid", scheduleDao.getPrimaryCalendar().getUuid())) == null)
            setCalendarUuid(scheduleDao.getPrimaryCalendar().getUuid());
        return prefs.getString("calendar_uuid", scheduleDao.getPrimaryCalendar().getUuid());
    }

    public void setCalendarUuid(String uuid) {
        prefs.edit().putString("calendar_uuid", uuid).commit();
    }

    public boolean isNotifyShow() {
        return prefs.getBoolean("notify_show", true);
    }

    public void setNotifyShow(boolean isNotifyShow) {
        prefs.edit().putBoolean("notify_show", isNotifyShow).commit();
    }

    public Calendar getStatisticTime() {
        Calendar calStat = Calendar.getInstance();
        // An unset timestamp reads as 0 and gives a Calendar at the epoch, which is earlier than
        // any time written by updateStatisticTime.
        calStat.setTimeInMillis(prefs.getLong("statistic", 0));
        return calStat;
    }

    public void updateStatisticTime() {
        prefs.edit().putLong("statistic", System.currentTimeMillis()).commit();
    }

    public Calendar getMonthPicTime() {
        Calendar calMonthPic = Calendar.getInstance();
        calMonthPic.setTimeInMillis(prefs.getLong("month_pic", 0));
        return calMonthPic;
    }

    public void updateMonthPicTime() {
        prefs.edit().putLong("month_pic", System.currentTimeMillis()).commit();
    }

    public boolean upgradeVersion() {
        boolean flag = false;
        int curVersion = prefs.getInt("version", 0);
        // The cases have no break. A stored 0 runs clearRangeAndNotify and then loadRegisterList,
        // a stored 1 runs only loadRegisterList, and 2 or 3 runs neither.
        switch (curVersion) {
            case 0:
                InstanceManager instanceManager = new InstanceManager();
                instanceManager.clearRangeAndNotify(context);
            case 1:
                ToolManager.loadRegisterList(context);
            default:
        }

        // For a stored version of 1, init_time is set one day back (24 × 3600 × 1000 = 86,400,000
        // ms) and open_times is set to 4.
        if (curVersion == 1) {
            prefs.edit().putLong("init_time", System.currentTimeMillis() - 24 * 3600 * 1000).commit();
            prefs.edit().putInt("open_times", 4).commit();
        }

        // Any version other than 3 is rewritten to 3 and reported as true. For example, a stored 1
        // runs the steps above, becomes 3 and returns true, and a second call then returns false.
        if (curVersion != 3) {
            flag = true;
            prefs.edit().putInt("version", 3).commit();
        }
        return flag;
    }

    public void recordInitTime() {
        // init_time is written only while it is still 0, so repeated calls keep the first recorded
        // launch time.
        long curTime = getInitTime();
        if (curTime == 0)
            prefs.edit().putLong("init_time", System.currentTimeMillis()).commit();
    }

    public long getInitTime() {
        return prefs.getLong("init_time", 0);
    }

    public void incrementOpenTimes() {
        // Starts from 0 when the key is missing, so the first call stores 1.
        int times = prefs.getInt("open_times", 0);
        prefs.edit().putInt("open_times", times + 1).commit();
    }

    public int getOpenTimes() {
        return prefs.getInt("open_times", 0);
    }
}
