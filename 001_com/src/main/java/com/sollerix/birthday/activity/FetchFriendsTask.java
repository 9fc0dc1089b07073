/*
 * Loads the user's friend list from one of two server endpoints on a background thread and hands
 * it to FindWeiboFriend. onPreExecute may show a progress dialog. doInBackground calls
 * loadFriends, which runs fetchSinaFriends for source 1 or fetchQqFriends for source 2.
 * onPostExecute passes the resulting "OK" or "FAILED" string to onLoadFinished. Each fetch sends a
 * Basic Authorization header built from the stored account, writes the raw JSON body to a cache
 * file and parses it through the activity. On success the parsed map replaces
 * activity.friendGroups and the list is refreshed; on failure the activity's data is left as it
 * was.
 */
package com.sollerix.birthday.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;
import com.sollerix.birthday.util.BirthdayFileUtils;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class FetchFriendsTask extends AsyncTask {

    final FindWeiboFriend activity;

    /**
     * A value of 1 selects fetchSinaFriends and 2 selects fetchQqFriends; any other value fetches
     * nothing, and the task reports FAILED.
     */
    int source;
    /**
     * Created only when showDialog is true, and onLoadFinished dismisses it under the same check,
     * so both places must test the same flag.
     */
    ProgressDialog progressDialog;
    /**
     * Written on the background thread by loadFriends and read on the UI thread in onLoadFinished
     * after the task ends; it stays null for an unknown source or a failed fetch.
     */
    Map<String, List<WeiboFriend>> friends = null;

    public FetchFriendsTask(FindWeiboFriend activity, int source, boolean showDialog) {
        this.activity = activity;
        this.source = source;
        this.showDialog = showDialog;
    }

    boolean showDialog;

    /**
     * Returns the parsed groups only for HTTP status 200; any other status, or an exception while
     * executing, reading or parsing, yields null.
     */
    private Map<String, List<WeiboFriend>> fetchSinaFriends() {
        HttpGet friendsRequest = HttpHelper.createGet("https://mapi.calendar-app.example/weibo/getUserFriends.do");
        AccountInfo account = new AccountControl(activity).getAccount();
        friendsRequest.setHeader("Authorization",
                BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword()));
        HttpClient httpClient = HttpHelper.createClient(activity);
        try {
            HttpResponse response = httpClient.execute(friendsRequest);
            int statusCode = response.getStatusLine().getStatusCode();
            System.out.println("statusCode is " + statusCode);
            if (statusCode == 200) {
                // The body is decoded as UTF-8 and written to the cache file before parsing, so
                // the cache holds the response even when parsing then throws.
                String friendsResultString = EntityUtils.toString(response.getEntity(), "UTF8");
                System.out.println("the sina weibo friends json is " + friendsResultString);
                BirthdayFileUtils.writeFile("sinaWeiboFriends.cache", friendsResultString);
                return activity.parseWeiboFriends(friendsResultString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as fetchSinaFriends, against a second endpoint, with its own cache file and the
     * activity's parseQqFriends parser.
     */
    private Map<String, List<WeiboFriend>> fetchQqFriends() {
        HttpGet friendsRequest = HttpHelper.createGet("https://mapi.calendar-app.example/qt/getUserFriends.do");
        AccountInfo account = new AccountControl(activity).getAccount();
        friendsRequest.setHeader("Authorization",
                BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword()));
        HttpClient httpClient =HttpHelper.createClient(activity);
        try {
            HttpResponse response = httpClient.execute(friendsRequest);
            int statusCode = response.getStatusLine().getStatusCode();
            System.out.println("statusCode is " + statusCode);
            if (statusCode == 200) {
                String friendsResultString = EntityUtils.toString(response.getEntity(), "UTF8");
                System.out.println("the qq weibo friends json is " + friendsResultString);
                BirthdayFileUtils.writeFile("qqWeiboFriends.cache", friendsResultString);
                return activity.parseQqFriends(friendsResultString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The Long parameters are not read. The result is "OK" only when a non-null map with at least
     * one entry came back, so an empty map gives "FAILED".
     */
    protected String loadFriends(Long... params) {
        switch (source) {
            case 1:
                friends = fetchSinaFriends();
                break;
            case 2:
                friends = fetchQqFriends();
                break;
        }

        if (friends != null && friends.size() > 0) {
            return "OK";
        } else {
            return "FAILED";
        }
    }

    /**
     * Runs on the UI thread. The dialog is dismissed for both outcomes, but friendGroups is
     * replaced and refreshList called only for "OK".
     */
    protected void onLoadFinished(String result) {
        if (showDialog) {
            progressDialog.dismiss();
        }

        if (result.equals("OK")) {
            activity.friendGroups = friends;
            activity.refreshList();
        }
    }

    @Override
    protected Object doInBackground(Object[] osParams) {
        // The raw AsyncTask passes Object[]; the cast requires that the array given to execute is
        // actually a Long[].
        return loadFriends((Long[]) osParams);
    }

    @Override
    protected void onPostExecute(Object r) {
        String result = (String) r;
        onLoadFinished(result);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("");
            progressDialog.setMessage(activity.getString(2131165399));
            progressDialog.show();
        }
    }
}
