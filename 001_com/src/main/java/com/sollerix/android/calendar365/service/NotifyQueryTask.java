/*
 * Polls the notification server on a timer that this task keeps rescheduling itself. For a
 * logged-in account with a network, it sends a basic-auth GET for notices since the stored
 * timestamp, then saves the new timestamp and the interval the server asks for. Each listed update
 * type is dispatched: some mark data areas for sync, some set preference flags and start fetches,
 * and "action:data" entries become broadcasts. It then requests a sync of any area that was
 * flagged or has local unsynced changes, may run the app update check, and always schedules a
 * fresh instance, one hour ahead by default.
 */
package com.sollerix.android.calendar365.service;

import android.content.Intent;

import com.sollerix.android.calendar365.preference.NotifyPreferences;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.entities.SolarTerm;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.subscription.api.SubscriptionApi;
import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.util.BasicAuthHeader;
import com.sollerix.android.calendar365.util.FileObjectUtil;
import com.sollerix.birthday.dao.BirthdayDao;

import java.util.Calendar;
import java.util.Map;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class NotifyQueryTask extends TimerTask {
    final AlarmService alarmService;

    NotifyQueryTask(AlarmService alarmService) {
        this.alarmService = alarmService;
    }

    @Override
    public void run() {
        NotifyPreferences preferences = new NotifyPreferences(alarmService);
        // The stored timestamp limits the reply to notices newer than the last parsed poll, and it
        // only advances once a JSON reply has been read.
        String url = "http://notify.calendar-app.example/q.do?ts=" + preferences.getTimestamp();
        AccountControl accountControl = new AccountControl(alarmService);
        AccountInfo account = accountControl.getAccount();
        long accountId = account.getUserId();
        // The default wait is 3,600,000 ms (one hour). It applies whenever the poll is skipped or
        // fails before the server's "w" is read.
        int delay = 3600000;
        boolean calendar = false;
        boolean schedule = false;
        boolean note = false;
        boolean birthday = false;
        // Without a positive user id or a network connection the whole poll and sync step is
        // skipped, and only the rescheduling runs.
        if (accountId > 0 && HttpHelper.isOnline(alarmService)) {
            try {
                HttpGet request = HttpHelper.createGetRequest(url);
                request.setHeader("Authorization",
                        BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword()));
                HttpClient client = HttpHelper.createHttpClient(alarmService);
                HttpResponse response = client.execute(request);
                if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
                    String result = EntityUtils.toString(response.getEntity(), "UTF8");
                    alarmService.onNotice("The notify result is: " + result);
                    // A wrong-password reply starts the account check and leaves both the delay
                    // and the timestamp unchanged.
                    if (result.contains("wrongpass")) {
                        alarmService.startAccountCheck();
                    } else {
                        JSONObject json = new JSONObject(result);
                        // "w" is given in minutes, so w = 30 gives 30 × 60 × 1000 = 1,800,000 ms
                        // until the next poll, and w = 0 polls again at once. An exception
                        // anywhere in parsing falls to the catch below, keeping the flags set so
                        // far.
                        delay = json.getInt("w") * 60 * 1000;
                        preferences.setTimestamp(json.getLong("t"));

                        // 检查更新
                        if (json.has("u")) {
                            JSONArray updates = json.getJSONArray("u");
                            // Unknown types without a colon are ignored. A repeated type sets its
                            // flag again harmlessly, but repeated fetch or broadcast types run
                            // again.
                            for (int i = 0; i < updates.length(); i++) {
                                String type = updates.getString(i);
                                if (type.equals("calendar")) {
                                    calendar = true;
                                } else if (type.equals("birth")) {
                                    birthday = true;
                                } else if (type.equals("schedule")) {
                                    schedule = true;
                                } else if (type.equals("note")) {
                                    note = true;
                                } else if (type.equals("friend")) {
                                    alarmService.showFriendsNotice();
                                } else if (type.equals("client_update")) {
                                    // 客户端更新
                                    preferences.enableAppUpdate();
                                } else if (type.equals("widget_update")) {
                                    // 小部件更新
                                    preferences.enableWidgetUpdate();
                                } else if (type.equals("holidays")) {
                                    preferences.enableHoliday();
                                    Calendar time = Calendar.getInstance();

                                    // The current year's holidays go to a cache file whose name
                                    // ends in the year number. The holiday flag is enabled for the
                                    // fetch and disabled once it completes.
                                    Map holidays = new SubscriptionApi().listHolidays(alarmService, time.get(Calendar.YEAR));
                                    // a failed fetch gives an empty map, which would hide the cached year
                                    if (holidays.size() > 0)
                                        FileObjectUtil.writeObject(holidays, CityLocator.getInternalFilePath("holiday_data_cache"+time.get(Calendar.YEAR)));
                                    preferences.disableHoliday();
                                } else if (type.equals("solar_terms_exception")) {
                                    preferences.enableSolarTerm();
                                    SolarTerm.downloadExceptions(alarmService);
                                } else if (type.equals("tools_update")) {
                                    preferences.enableToolUpdate();
                                    alarmService.updatePlugins();
                                } else if (type.equals("newWidget")) {
                                    preferences.enablePushTool();
                                    alarmService.updatePushTools();
                                } else if(type.equals("pushURL")){
                                    alarmService.startSyncThread();
                                } else if (type.contains(":")) {
                                    // The split is made at every colon, so only the text between
                                    // the first and second colon is sent. For example "a:b:c"
                                    // broadcasts action "a" with data "b", and "a:" sends nothing
                                    // because split drops the empty trailing part.
                                    String[] cmd = type.split(":");
                                    if (cmd.length > 1) {
                                        Intent intent = new Intent(cmd[0].trim());
                                        intent.putExtra("data", cmd[1].trim());
                                        alarmService.sendBroadcast(intent);
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (Exception ignored) {
            }

            // 检查变更的数据有没有同步，如果没有同步，请求同步
            ScheduleDao sDao = new ScheduleDao(alarmService);
            NoteDao nDao = new NoteDao(alarmService);
            BirthdayDao bDao = new BirthdayDao(alarmService);
            // An area syncs when the server named it or, apart from the calendar, when its DAO
            // reports pending local changes. Local edits are therefore still pushed when the poll
            // itself failed.
            boolean updateCalendar = false, updateSchedule = false, updateNote = false, updateBirthday = false;
            if (calendar) {
                updateCalendar = true;
            }
            if (schedule || sDao.hasPendingSync()) {
                updateSchedule = true;
            }
            if (note || nDao.hasPendingSync()) {
                updateNote = true;
            }
            if (birthday || bDao.hasUnsyncedBirthdays()) {
                updateBirthday = true;
            }

            if (updateCalendar || updateSchedule || updateNote || updateBirthday) {
                new com.gallavio.sync.adapter.SyncScheduler(alarmService).requestSync(updateCalendar, updateSchedule,
                        updateNote, updateBirthday, false);
            }
            // The app update check needs a connection and a valid proxy from HttpHelper, and the
            // client-update flag set by an earlier reply. It then runs only while the local hour
            // is 9 to 20, that is 09:00 to 20:59.
            if (HttpHelper.isOnline(alarmService) && HttpHelper.getProxy(alarmService) != null
                    && HttpHelper.getProxy(alarmService).isValid()) {
                if (preferences.isAppUpdate()) {
                    Calendar cal = Calendar.getInstance();
                    if (cal.get(Calendar.HOUR_OF_DAY) >= 9 && cal.get(Calendar.HOUR_OF_DAY) < 21)
                        alarmService.checkAppUpdate();
                }
            }
        }

        // 重新设定计时器
        alarmService.checkTimerTask = new NotifyQueryTask(alarmService);
        // The new task is stored in checkTimerTask before it is scheduled, so CheckUpdateReceiver
        // cancels this pending instance and not the one that just finished.
        alarmService.timer.schedule(alarmService.checkTimerTask, delay);
    }
}
