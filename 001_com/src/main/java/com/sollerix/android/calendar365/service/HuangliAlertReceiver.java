/*
 * Decides on each broadcast whether to open the daily almanac screen. It needs the almanac tool
 * installed, almanac data for today, the feature enabled in the cache, an hour of 8 or later, and
 * the cache reporting an alert as due, and after opening the screen it marks it shown.
 */
package com.sollerix.android.calendar365.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.huangli.activity.HuangliAlert;
import com.sollerix.huangli.data.AlmanacSearch;
import com.sollerix.huangli.data.HuangLiCache;

import java.util.Calendar;

class HuangliAlertReceiver extends BroadcastReceiver {
    final AlarmService alarmService;

    HuangliAlertReceiver(AlarmService alarmService) {
        this.alarmService = alarmService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("AlarmService.HuangliAlertReceiver.onReceive()");
        if(!ToolManager.isToolInstalled(alarmService, "com.sollerix.huangli.activity.HuangLiQuery"))return;
        Calendar calendar = Calendar.getInstance();
        // Today is packed as yyyymmdd. Calendar.MONTH is zero-based, hence the +1, so month index
        // 2 and day 5 give year × 10000 + 300 + 5, ending in 0305.
        int sdate = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH)+ 1) * 100
                + calendar.get(Calendar.DATE);
        AlmanacSearch almanacSearch = new AlmanacSearch();
        if (almanacSearch.search(sdate, context) == null) return;
        HuangLiCache huangliCache = new HuangLiCache(context);
        if (huangliCache.isEnabled()
                &&calendar.get(Calendar.HOUR_OF_DAY) >= 8
                && huangliCache.isAlertDue()) {
            // 弹出当日历面板
            Intent huangliIntent = new Intent(context, HuangliAlert.class);
            huangliIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(huangliIntent);
            // The shown mark is written only after startActivity returns without throwing.
            huangliCache.markShown();
        }
    }
}
