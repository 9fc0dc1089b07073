/*
 * Toggles the subscription of the public calendar shown in CalendarDetail. onPreExecute shows the
 * loading dialog. doInBackground either calls the subscribe service with basic auth, or, when
 * already subscribed, marks the local calendar found by uuid as deleted. onPostExecute shows a
 * toast and, on success, flips the detail's subscribed state.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class SubscribeTask extends AsyncTask {
    final CalendarDetail detail;

    /**
     * Subscription state captured when the task was created; true means this run unsubscribes.
     */
    boolean subscribe = false;

    public SubscribeTask(CalendarDetail detail, boolean subscribe) {
        this.detail = detail;
        this.subscribe = subscribe;
    }

    /**
     * The result is the server's state string, or keeps its initial value when the call throws or
     * the status is not 200. The unsubscribe branch makes no network call and always reports "ok".
     */
    protected String subscribe(Long... params) {
        String result = "";
        if (!subscribe) {
            String url = "http://api.schedule.example/calendar/subscribePublicCalendar.do?calendarId="
                    + detail.calendarId;
            HttpGet request = HttpHelper.createGet(url);
            AccountControl accountControl = new AccountControl(detail);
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
                    result = returnObj.getString("state");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            ScheduleDao dao = new ScheduleDao(detail);
            // Unsubscribing is local only: the calendar is looked up by detail.calendarUuid and
            // its id is marked deleted through ScheduleDao.
            dao.markCalendarDeleted(dao.findCalendarByUuid(detail.calendarUuid).getId());
            result = "ok";
        }
        return result;
    }

    /**
     * Only "ok" counts as success. The toast wording reads detail.subscribed before it is flipped,
     * so it names the action just taken; the loading dialog is dismissed here only on the failure
     * path.
     */
    protected void onSubscribeResult(String result) {
        super.onPostExecute(result);
        if (result.equals("ok")) {
            if (detail.subscribed) {
                Toast.makeText(detail, "取消订阅成功！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(detail, "订阅成功！", Toast.LENGTH_LONG).show();
            }
            // Success flips the state through setSubscribed, so the next tap performs the opposite
            // action.
            detail.setSubscribed(detail.subscribed ? false : true);
        } else {
            detail.loadingDialog.dismiss();
            if (detail.subscribed) {
                Toast.makeText(detail, "取消订阅失败！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(detail, "订阅失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return subscribe((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onSubscribeResult((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        detail.loadingDialog.setMessage("正在提交...");
        detail.loadingDialog.show();
    }
}
