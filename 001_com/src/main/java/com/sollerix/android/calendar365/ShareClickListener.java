/*
 * Builds a one-line summary of the stored schedule (start, repeat, title, location, participants)
 * and opens a share dialog with it in a JSON array of six targets.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.ScheduleShare;
import com.sollerix.android.calendar365.view.editor.ShareDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

  class ShareClickListener implements android.view.View.OnClickListener {

    public void onClick(View v) {
      // The event is re-read from the DAO and dereferenced unchecked, so one must exist for
      // voiceFileName, which holds the schedule's uuid. The text reflects stored data.
      CalendarEvent2 input = (new ScheduleDao(activity)).findScheduleByUuid(activity.voiceFileName);
      SimpleDateFormat f1;
      // All-day events show only the date; others add HH:mm.
      if (input.isAllDay()) {
        f1 = new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u53F7");
      } else {
        f1 = new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u53F7 HH:mm");
      }
      StringBuilder sb = new StringBuilder();
      sb.append(f1.format(input.getStartTime()));
      // A repeating event appends the summary label's current text, taken from the screen rather
      // than the stored rule.
      if (input.getRepeatType() != 0) {
        sb.append("\u5F00\u59CB ").append("\u91CD\u590D\uFF1A")
            .append(activity.summaryView.getText().toString());
      }
      sb.append(" ").append(input.getTitle());
      // The location part is skipped for a null or empty location.
      if (input.getLocation() != null && !input.getLocation().equals(""))
        sb.append(" \u5730\u70B9\uFF1A").append(input.getLocation());
      List<ScheduleShare> contacts = activity.contacts;
      // Participants come from activity.contacts, not from the stored event.
      if (activity.contacts != null && activity.contacts.size() > 0) {
        String names = "";
        if (contacts != null && contacts.size() > 0) {
          for (ScheduleShare scheduleShare : contacts)
            names = names + scheduleShare.getFullname() + ", ";

          // Drops the trailing separator: contacts A and B build "A, B, " and become "A, B".
          names = names.substring(0, names.length() - 2);
        }
        sb.append(" \u53C2\u4E0E\u4EBA\uFF1A").append(names);
      }
      // The first target carries only its via key; the others carry the text under content, except
      // the fourth, which carries it under title.
      JSONArray shareTargets = new JSONArray();
      JSONObject via = new JSONObject();
      try {
        via.put("via", "calendar");
        shareTargets.put(via);
        via = new JSONObject();
        via.put("via", "weibo");
        via.put("content", sb.toString());
        shareTargets.put(via);
        via = new JSONObject();
        via.put("via", "qt");
        via.put("content", sb.toString());
        shareTargets.put(via);
        via = new JSONObject();
        via.put("via", "qzone");
        via.put("title", sb.toString());
        shareTargets.put(via);
        via = new JSONObject();
        via.put("via", "weixin");
        via.put("content", sb.toString());
        shareTargets.put(via);
        via = new JSONObject();
        via.put("via", "mm");
        via.put("content", sb.toString());
        shareTargets.put(via);

        // The array is passed as a JSON string; ShareCallback lets the dialog open the calendar
        // picker.
        ShareDialog shareDialog = new ShareDialog(activity, shareTargets.toString());
        shareDialog.setListener(new ShareCallback(this));
        shareDialog.showDialog();
      } catch (JSONException e) {
        e.printStackTrace();
        Toast.makeText(activity, "\u5206\u4EAB\u5931\u8D25\uFF01", Toast.LENGTH_LONG).show();
      }

    }

    ShareClickListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
