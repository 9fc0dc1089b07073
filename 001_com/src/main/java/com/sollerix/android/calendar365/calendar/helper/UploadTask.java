/*
 * Background task that, for an account with a positive user id, fetches an access token from the
 * app's server. When a token comes back, it passes the token, the local path, a remote path and an
 * UploadCallback to a com.baidu.pcs.g object. UploadCallback deletes the local file when its two
 * counts are equal. The ExportTask field supplies the Context used for the network, account and
 * preference lookups.
 */
package com.sollerix.android.calendar365.calendar.helper;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.preference.DevicePreferences;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class UploadTask extends AsyncTask
{
    final ExportTask handler;
    final String filePath;

    UploadTask(ExportTask paramBackupTask, String paramString)
    {
        handler = paramBackupTask;
        filePath = paramString;
    }

    /**
     * Returns null when there is no network, the status is not 200, there is no body, the state is
     * not "ok", or any exception occurs, which is swallowed. Otherwise it returns the access_token
     * field.
     */
    private String requestAccessToken(String url)
    {
        String token = null;
        if (HttpHelper.isNetworkAvailable(handler.context))
        {
            try
            {
                HttpPost post = HttpHelper.createPost(url);
                HttpClient client = HttpHelper.getHttpClient(handler.context);

                AccountInfo account = new AccountControl(handler.context).getAccount();
                // Basic authentication built from the current account's stored user id and
                // password.
                String auth = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
                post.addHeader("Authorization", auth);
                HttpResponse response = client.execute(post);

                if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null)
                {
                    // The body is parsed as UTF-8 JSON; a missing state or access_token key throws
                    // JSONException, which the catch block absorbs, leaving null.
                    JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF8"));
                    if (jsonObject.getString("state").equals("ok"))
                    {
                        token = jsonObject.getString("access_token");
                    }
                }
            }
            catch (Exception ex)
            {
            }
        }
        return token;
    }

    protected String uploadFile(String... paramArray)
    {
        AccountControl ac = new AccountControl(handler.context);
        AccountInfo ai = ac.getAccount();
        // Accounts with a user id of 0 or less skip all of this, and the task returns null.
        if(ai.getUserId()>0)
        {
            // The local file comes from the execute argument; it shadows the field, which is used
            // only for the remote name.
            String filePath = paramArray[0];
            DevicePreferences devicePrefs = new DevicePreferences(handler.context);
            // The token request carries this device's id as a query parameter.
            String accessToken = requestAccessToken("https://api.calendarsync.example/baidu/pcsToken.do?deviceId=" + devicePrefs.getDeviceId(handler.context));
            // Without a token nothing is passed to the g object, and no error is reported.
            if(accessToken!=null)
            {
                com.baidu.pcs.g pcsClient = new com.baidu.pcs.g();

                pcsClient.a(accessToken);
                // the remote file is named after the user id and the name of the file given to the constructor
                pcsClient.a(filePath,
                        "/apps/365日历/" + ai.getUserId() + "_" +
                        (this.filePath.substring(this.filePath.lastIndexOf('/') + 1)),
                        new UploadCallback(this, filePath));
            }
        }
        // The result is always null.
        return null;
    }
    @Override
    protected Object doInBackground(Object[] paramArrayOfParams)
    {
        // The arguments must be a String[] at run time, with the local path first; otherwise the
        // cast throws ClassCastException.
        return uploadFile((String[])paramArrayOfParams);
    }
}
