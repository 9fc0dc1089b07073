/*
 * Asks the server which of the user's contacts have joined and posts one status-bar notification
 * about them. notifyMatches sends an authenticated GET and parses the JSON array in the reply.
 * When the array has entries it builds a message from the first entry's show_name and the count.
 * showNotification then sets sound, vibration and a tap action that opens CalendarMain with
 * FriendManager named in the extras.
 */
package com.sollerix.android.calendar365.friends;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.preference.AlarmPreferences;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import java.io.File;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class FriendNotifier {
  /**
   * Performs blocking network I/O, so it must be called off the UI thread; any failure is only
   * logged and no notification appears.
   */
  public void notifyMatches(Context context) {
    AccountControl userStore = new AccountControl(context);
    AccountInfo account = userStore.getAccount();
    HttpGet request = HttpHelper
        .createGet(
            "http://app.example/friend/getMatchList.do");
    String authorization = BasicAuthHeader.buildBasicAuth(
        account.getUserId(), account.getPassword());
    request.setHeader("Authorization", authorization);
    HttpClient client = HttpHelper.createClient(context);
    try {
      HttpResponse response = client.execute(request);
      // Status other than 200, a missing entity or an empty array all end without a notification.
      if (response.getStatusLine().getStatusCode() == 200) {
        if (response.getEntity() != null) {
          String result = EntityUtils.toString(response
              .getEntity(), "UTF8");
          JSONArray jsonArray = new JSONArray(result);
          if (jsonArray.length() > 0) {
            String notificationString;
            // One match names that friend; for three matches the first show_name is followed by
            // the total count 3.
            if (jsonArray.length() == 1)
              notificationString = jsonArray.getJSONObject(0).getString("show_name")
                + " 加入晴空记事";
            else
              notificationString = jsonArray.getJSONObject(0).getString("show_name")
                + " 等" + jsonArray.length() + "位好友加入晴空记事";
            // The sound comes from the alarm preference's ring path, so friend notices use the
            // same ring as alerts.
            showNotification(context, "好友提示",
                notificationString,
                new AlarmPreferences(context).getAlertRingPath());
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Builds the notification with the legacy Notification constructor and setLatestEventInfo.
   */
  protected void showNotification(Context context,
      String title, String content, String ringPath) {
    NotificationManager notiManager;
    notiManager = (NotificationManager) context
    .getSystemService(Context.NOTIFICATION_SERVICE);
    Calendar c = Calendar.getInstance();
    Intent intent = new Intent(context, CalendarMain.class);
    // CalendarMain reads this class extra to decide which screen to open after the tap.
    intent.putExtra("class", FriendManager.class.getName());
    PendingIntent startIntent = PendingIntent.getActivity(context, 0,
        intent, 0);

    Notification noti = new Notification(R.drawable.notification_ico,
        content, System.currentTimeMillis());

    // Auto-cancel removes the notification once it is tapped.
    noti.flags |= Notification.FLAG_AUTO_CANCEL;
    // An empty path uses the system default sound; otherwise the default-sound bit is cleared so
    // the file at ringPath plays.
    if (ringPath.equals("")) 
      noti.defaults |= Notification.DEFAULT_SOUND;
    else {
      if ((noti.defaults & Notification.DEFAULT_SOUND) == Notification.DEFAULT_SOUND)
        noti.defaults ^= Notification.DEFAULT_SOUND;
      noti.sound = Uri.fromFile(new File(ringPath));
    }
    noti.setLatestEventInfo(context, title, content,
        startIntent);
    // Android reads this as wait 100 ms, vibrate 250 ms, pause 100 ms, vibrate 500 ms.
    long vibrate[] = {100, 250, 100, 500}; 
    noti.vibrate = vibrate;
    Calendar now = Calendar.getInstance();
    // notification id derived from the current time of day
    int id = now.get(Calendar.HOUR) * 3600 
    + now.get(Calendar.MINUTE) * 60
    + now.get(Calendar.SECOND);
    // Calendar.HOUR is the 12-hour field, so ids run from 0 to 43199: 3:25:10 gives
    // 3*3600+25*60+10 = 12310. A later notice with the same id replaces the earlier one.
    notiManager.notify(id, noti);
  }
}
