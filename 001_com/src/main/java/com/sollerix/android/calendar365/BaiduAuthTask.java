/*
 * Sends one authorized request off the UI thread and turns its JSON reply into one of three
 * outcomes. doInBackground posts the device id, with a Basic auth header built from the activity's
 * user id and password, to the owner's download url. It reads the state field and keeps either the
 * sign-in url or the token in a field. onPostExecute then starts the download with that token,
 * opens the sign-in screen, or shows the failure toast.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.preference.DevicePreferences;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

// Asks the server for a download token, or for the Baidu sign-in url when authorization is needed
class BaiduAuthTask extends AsyncTask<String, Void, String> {
    final PcsDownloadClickListener owner;
    private String token;
    private String authUrl;

    BaiduAuthTask(final PcsDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(String... voids) {
        final PCSActivity activity = owner.pcsActivity;
        String result;
        try {
            final HttpPost post = HttpHelper.createPost(owner.downloadUrl);
            final HttpClient client = HttpHelper.createClient(activity);
            // This local token holds the auth header and shadows the field, so the download token
            // is stored through this.token further down.
            final String token = BasicAuthHeader.buildBasicAuth(owner.pcsActivity.userId, owner.pcsActivity.password);
            post.addHeader("Authorization", token);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("deviceId", new DevicePreferences(activity).getDeviceId(activity)));

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            final HttpResponse response = client.execute(post);
            // A non-200 status or a missing body counts as failure, as does any state other than
            // auth or download; getString throws when a key is absent, and the catch turns that
            // into null too.
            if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
                final String data = EntityUtils.toString(response.getEntity(), "UTF8");
                final JSONObject obj = new JSONObject(data);

                final String state = obj.getString("state");
                if (state.equals("failed")) {
                    result = null;
                } else if (state.equals("auth")) {
                    authUrl = obj.getString("url");
                    result = state;
                } else if (state.equals("download")) {
                    this.token = obj.getString("token");
                    result = state;
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Exception e) {
            // the failure toast is shown in onPostExecute on the UI thread
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);

        if (result == null) {
            Toast.makeText(owner.pcsActivity, "下载失败", Toast.LENGTH_SHORT).show();
        } else if (result.equals("download")) {
            owner.pcsActivity.startDownload(token);
        } else if (result.equals("auth")) {
            // The sign-in screen receives the start url from the reply, a path that marks
            // completion, and a title; its result comes back to PCSActivity with request code 1.
            Intent intent = new Intent();
            intent.setClass(owner.pcsActivity, ThirdPartyAccoutActivity.class);
            intent.putExtra("starturl", authUrl);
            intent.putExtra("succurl", "/baidu/m-result.do");
            intent.putExtra("title", "登录百度账号");
            owner.pcsActivity.startActivityForResult(intent, 1);
        }
    }
}
