/*
 * Fetches push info from the notify server with an authenticated GET when online. If the JSON
 * reply has a title, it shows a push notification with the title and url and logs an analytics
 * event.
 */
package com.sollerix.android.calendar365.service;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.subscription.model.CityLocator;

import org.json.JSONException;
import org.json.JSONObject;

class PushInfoTask implements Runnable {
    final AlarmService alarmService;

    PushInfoTask(AlarmService alarmService) {
        this.alarmService = alarmService;
    }

    @Override
    public void run() {
        if (HttpHelper.isOnline(alarmService)) {
            CityLocator cityLocator = new CityLocator();
            String result = cityLocator.httpGetWithAuth(alarmService, "http://notify.calendar-app.example/getPushURL.do");
            alarmService.onNotice("The push info is: " + result);
            // A null result from the fetch is skipped. A reply that is not JSON, or has "title"
            // but no "url", throws JSONException before the notification is shown, and the
            // exception is only printed.
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.has("title")) {
                        alarmService.showPushNotification(alarmService,
                                json.getString("title"), json.getString("url"));
                        MobclickAgent.onEvent(alarmService, "UpdatePush", "推送通知栏提醒");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
