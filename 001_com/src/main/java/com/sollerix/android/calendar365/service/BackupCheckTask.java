/*
 * Runs on the service's shared timer as a repeating account and backup check. Each run verifies
 * the stored account with the server and shows a login notification when the check reports a
 * problem. It then queues a new instance four hours ahead and requests an automatic backup at most
 * once every seven days, and only while Wi-Fi is connected. The backup is only requested, by a
 * message to the service's calendar handler, and the "last" preference records when that request
 * was made.
 */
package com.sollerix.android.calendar365.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;

import java.util.TimerTask;

class BackupCheckTask extends TimerTask {
    final AlarmService alarmService;

    BackupCheckTask(AlarmService alarmService) {
        this.alarmService = alarmService;
    }

    /**
     * The first request comes as soon as Wi-Fi is up, because a stored "last" of -1 means none was
     * ever made. After that the gap must reach 86400 × 7 × 1000 = 604,800,000 ms, so a run 6.9
     * days after "last" does nothing and one at 7 days requests. "last" is written only after a
     * request, so runs without Wi-Fi leave the clock alone.
     */
    private void autoBackup() {
        System.out.println("pcs");
        SharedPreferences settings = alarmService.getSharedPreferences("pcs", 0);
        if (settings.getBoolean("auto", true)) {
            long last = settings.getLong("last", -1);
            long cur = System.currentTimeMillis();
            if (isWifiConnected(alarmService)) {
                if (last == -1) {
                    sendBackupMessage();
                    settings.edit().putLong("last", cur).commit();
                } else {
                    if (cur - last >= 86400L * 7 * 1000) {
                        sendBackupMessage();
                        settings.edit().putLong("last", cur).commit();
                    }
                }
            }
        }
    }

    private boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendBackupMessage() {
        alarmService.calendarHandler.sendEmptyMessage(1);
    }

    @Override
    public void run() {
        AccountControl accountControl = new AccountControl(alarmService);
        AccountInfo accountInfo = accountControl.getAccount();
        Log.i("BackupCheck", "do check");
        // The server is asked only for a non-initial account with a positive user id, or when
        // getWeiboId() is non-empty. The replies "ok" and "unknownerror" are ignored, "needlogin"
        // selects the login variant of the notification, and any other reply shows it with
        // needLogin false.
        if ((accountInfo.getUserId() > 0 && !accountInfo.isInitAccount())
                || accountInfo.getWeiboId().length() > 0) {
            String result = accountControl.checkAccount(accountInfo.getName(),
                    accountInfo.getPassword(), accountInfo.getWeiboId());
            if (!result.equals("ok") && !result.equals("unknownerror")) {
                boolean needLogin = result.equals("needlogin");
                alarmService.showLoginNotification(alarmService, needLogin);
            }
        }
        // A TimerTask instance can be scheduled only once, so each run creates a fresh task for
        // the next check, 3600 × 4 × 1000 = 14,400,000 ms (four hours) later.
        BackupCheckTask backupTask = new BackupCheckTask(alarmService);
        alarmService.timer.schedule(backupTask, 3600 * 4 * 1000);
        autoBackup();
    }
}
