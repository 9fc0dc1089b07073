/*
 * Background task that loads the schedule entries of one public calendar for the CalendarDetail
 * screen. onPreExecute shows the footer, doInBackground fetches the list over HTTP with basic auth
 * from the stored account and turns each JSON entry into a CalendarInfo, and onPostExecute hides
 * the footer and binds a ScheduleAdapter to the detail's list. A network or parse failure yields
 * an empty list, which leaves the current adapter in place.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.view.View;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class LoadScheduleTask extends AsyncTask {
    final CalendarDetail detail;

    LoadScheduleTask(CalendarDetail detail) {
        this.detail = detail;
    }

    /**
     * Returns an empty list unless the response is 200 and its state field equals "ok"; any
     * exception is printed and swallowed, so callers never see a failure as such.
     */
    protected List fetchSchedules(String... params) {
        String url = "http://api.schedule.example/calendar/getPublicCalendarScheduleList.do?calendarId="
                + detail.calendarId;
        List schedules = new ArrayList();
        HttpGet request = HttpHelper.createGet(url);
        AccountControl accountControl = new AccountControl(detail);
        // The stored account's user id and password are read here, on the worker thread, to build
        // the Authorization header.
        AccountInfo userInfo = accountControl.getAccount();
        request.setHeader("Authorization", BasicAuthHeader.buildBasicAuth(userInfo.getUserId(), userInfo.getPassword()));
        HttpClient client = HttpHelper.createClient(detail);
        try {
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                String returnStr = EntityUtils.toString(entity, "UTF8");
                JSONObject returnObj = new JSONObject(returnStr);
                String state = returnObj.getString("state");
                if (state.equals("ok")) {
                    JSONArray jsonArray = returnObj.getJSONArray("sch_list");
                    schedules = parseSchedules(jsonArray);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return schedules;
    }

    /**
     * Each entry is parsed inside its own try, so an entry with a missing or mistyped field is
     * skipped without losing the rest. Every entry takes the calendar's colour as its url, which
     * ScheduleAdapter later draws as the circle icon.
     */
    private List parseSchedules(JSONArray jsonArray) {
        List schedules = new ArrayList();
        // One Calendar and one formatter are reused across entries; start_time is read as epoch
        // milliseconds and formatted in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                CalendarInfo calendar1 = new CalendarInfo();
                calendar1.setId(jsonObj.getLong("id"));
                calendar1.setName(jsonObj.getString("title"));
                calendar1.setUrl(detail.calendarColor);
                long startTime = jsonObj.getLong("start_time");
                boolean isAllDay = jsonObj.getBoolean("is_allDay");
                calendar.setTimeInMillis(startTime);
                String displayTimeTmp = sdf.format(calendar.getTime());
                // All-day entries keep the date and the space, then replace the time with the
                // all-day text, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd 全天".
                if (isAllDay) {
                    displayTimeTmp = displayTimeTmp.substring(0,
                            displayTimeTmp.indexOf(' ') + 1)
                            + "全天";
                }
                calendar1.setDisplayName(displayTimeTmp);
                schedules.add(calendar1);
            } catch (Exception e) {
                continue;
            }
        }
        return schedules;
    }

    /**
     * Runs on the UI thread; the footer is always hidden, but a null or empty result keeps the
     * previous members and adapter, otherwise the list replaces detail.members and a new adapter
     * is bound.
     */
    protected void showSchedules(List list) {
        super.onPostExecute(list);
        detail.footerLayout.setVisibility(View.GONE);
        if (list != null && list.size() != 0) {
            detail.members = list;
            detail.memberAdapter = new ScheduleAdapter(detail, detail, detail.members);
            detail.memberList.setAdapter(detail.memberAdapter);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchSchedules((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showSchedules((List) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        detail.footerLayout.setVisibility(View.VISIBLE);
    }
}
