/*
 * Fetches the public calendar list over HTTP with Basic auth from the stored account and marks an
 * entry as subscribed when a local calendar already carries its uuid. A progress dialog covers the
 * request. onPostExecute stores the result in calendar.items even when it is null, calls
 * refreshList, and shows a toast on failure or on an empty list.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class PublicCalendarLoadTask extends AsyncTask<String, Void, List> {
    ProgressDialog progressDialog;
    final RssCalendar calendar;

    PublicCalendarLoadTask(final RssCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(calendar);
        progressDialog.setTitle("");
        progressDialog.setMessage("正在加载公共日历...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Builds the set of local calendar account names once, on the first call while selectedIds is
     * null, then answers by lookup; later calls reuse the set.
     */
    private boolean isAlreadyLocal(String uuid) {
        if (calendar.selectedIds == null) {
            calendar.selectedIds = new TreeSet<String>();
            final ScheduleDao scheduleDao = new ScheduleDao(calendar);
            List<Calendar365> calendars = scheduleDao.getAllCalendars();
            for (Calendar365 c : calendars) {
                calendar.selectedIds.add(c.getAccountName());
            }
        }
        return calendar.selectedIds.contains(uuid);
    }

    @Override
    protected List doInBackground(String... params) {
        HttpGet httpGet = HttpHelper.createGet("https://mapi.calendar.example/calendar/getPublicCalendarList.do");
        AccountInfo account = new AccountControl(calendar).getAccount();
        String authString = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
        httpGet.setHeader("Authorization", authString);
        HttpClient httpClient = HttpHelper.createClient(calendar);

        List result = null;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            // Only status 200 produces a list; any other status or any exception leaves result
            // null, which onPostExecute reports as a failure.
            if(response.getStatusLine().getStatusCode() == 200){
                String resultJson = EntityUtils.toString( response.getEntity(), "UTF8");
                JSONArray jsonArray = new JSONArray(resultJson);
                List<PublicCalendar> list = new ArrayList<PublicCalendar>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Inside the loop this local calendar shadows the field, though isAlreadyLocal
                    // still reads the field. Entries that fromJson rejects are skipped instead of
                    // failing the whole list.
                    PublicCalendar calendar = PublicCalendar.fromJson(obj);
                    if (calendar != null) {
                        calendar.setSubscribed(isAlreadyLocal(calendar.getUuid()));
                        list.add(calendar);
                    }
                }
                result = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(List result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // Both branches fall through, so the items and the screen are refreshed even after a
        // failure.
        if (result == null) {
            Toast.makeText(calendar, "获取订阅列表失败!", Toast.LENGTH_LONG).show();
        } else if (result.size() == 0) {
            Toast.makeText(calendar, "您已订阅全部日历！", Toast.LENGTH_LONG).show();
        }
        calendar.items = result;
        calendar.refreshList();
    }
}
