/*
 * Runs in the background to report this device to the server. It builds a JSON object holding the
 * device token, a fixed version string, the given latitude and longitude, a type and a
 * comma-separated list of the registered tools. It posts that object as the single form field
 * "data", with a Basic Authorization header taken from the stored account. The constructor fills
 * pluginPackages, which turns a MyToolInfo's getName5() value into the plugin id put in the list.
 * A 200 reply whose body contains "state":"ok" updates the statistic time in DefaultPreferences;
 * every failure is only printed. LocationListener2 starts this task once a location arrives.
 */
package com.sollerix.android.calendar365.b;

import android.content.Context;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.preference.DefaultPreferences;
import com.sollerix.android.calendar365.preference.DevicePreferences;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceUploadTask extends AsyncTask{

    final LocationHelper owner;
    /**
     * Keyed by activity class name; several keys are built from the running app's package name, so
     * they change with the package the app is installed under.
     */
    Map pluginPackages = new HashMap();
    Context context;
    double latitude;
    double longitude;

    public DeviceUploadTask(LocationHelper owner, Context context, double latitude, double longitude) {
        this.owner = owner;
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;

        pluginPackages.put("com.sollerix.birthday.activity.BirthdayActivity", "com.sollerix.birthday.activity");
        pluginPackages.put("com.sollerix.holiday.activity.HolidayActivity", "com.sollerix.holiday.activity");
        pluginPackages.put(context.getPackageName() + ".NoteList", "com.sollerix.todo");
        pluginPackages.put(context.getPackageName() + ".CalendarRss", "com.sollerix.rss");
        pluginPackages.put(context.getPackageName() + ".MultiCalendar", "com.sollerix.multicalendar");
        pluginPackages.put(context.getPackageName() + ".HuangliQuery", "com.sollerix.almanac");
        pluginPackages.put(context.getPackageName() + ".ToolSearchActivity", "com.sollerix.search");
        pluginPackages.put(context.getPackageName() + ".DateCalculate", "com.sollerix.calculator");
    }

    protected Void uploadDevice(Void... params){

        JSONObject data = new JSONObject();
        DevicePreferences dp = new DevicePreferences(context);
        try {
            data.put("device_token", dp.getDeviceId(context));
            data.put("version", "2013.18");
            data.put("location_latitude", latitude);
            data.put("location_longitude", longitude);
            data.put("type", 2);

            // comma-separated plugin names of the registered tools
            StringBuilder result = new StringBuilder();
            List<ToolInfo> toolList = ToolManager.getRegisterList(context);
            // Only MyToolInfo and FriendToolInfo add an entry. A MyToolInfo name missing from
            // pluginPackages appends the text "null", because StringBuilder appends a null
            // reference that way. A FriendToolInfo contributes its URL. Any other tool type is
            // skipped.
            for (ToolInfo toolInfo : toolList) {
                if (toolInfo instanceof MyToolInfo) {


                    result.append(
                            pluginPackages.get(((MyToolInfo)toolInfo).getName5()))
                            .append(",");
                } else if (toolInfo instanceof FriendToolInfo) {
                    result.append(((FriendToolInfo)toolInfo).getUrl()).append(",");
                }
            }
            // Drops the trailing comma, so "a,b," becomes "a,b"; with no tools the list stays ""
            // and nothing is deleted.
            if (result.length() > 0)
                result.delete(result.length() - 1, result.length());
            data.put("plugins", result.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        AccountControl account = new AccountControl(context);
        AccountInfo accountInfo = account.getAccount();
        HttpPost request = HttpHelper
                .createPost("https://plugins.calendar-host.example/mobile/device/upload.do");
        request.addHeader(
                "Authorization",
                BasicAuthHeader.buildBasicAuth(accountInfo.getUserId(),
                        accountInfo.getPassword()));
        HttpClient client = HttpHelper.createClient(context);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        try {
            pairs.add(new BasicNameValuePair("data", data.toString()));

            // The whole JSON text travels URL-encoded as the one parameter named data.
            request.setEntity(new UrlEncodedFormEntity(pairs));

            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity());
                // Success is a plain substring test on the raw body, so the server must write
                // "state":"ok" with exactly this spacing and quoting.
                if (result.contains("\"state\":\"ok\"")) {
                    DefaultPreferences preferences = new DefaultPreferences(
                            context);
                    preferences.updateStatisticTime();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        // The cast works because LocationListener2 calls execute with a Void array; any other
        // array type passed to execute would throw ClassCastException here.
        return uploadDevice((Void[])objects);
    }
}
