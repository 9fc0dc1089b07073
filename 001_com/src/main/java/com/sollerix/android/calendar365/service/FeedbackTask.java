/*
 * Tells the server which package was installed after a "bind" download, as a background POST. The
 * report carries this app's distribution channel, read from the UMENG_CHANNEL meta-data of its own
 * application info, and the package name stored on the UpdateService. The channel stays "test"
 * when the application info cannot be read.
 */
package com.sollerix.android.calendar365.service;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sollerix.android.calendar365.net.HttpHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

class FeedbackTask implements Runnable {
    final DownloadHandler downloadHandler;

    FeedbackTask(DownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    @Override
    public void run() {
        // 回报服务器
        HttpPost request = null;
        ApplicationInfo appInfo = null;
        try {
            appInfo = downloadHandler.updateService.getPackageManager()
                    .getApplicationInfo(downloadHandler.updateService.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channel = "test";
        if (appInfo != null) {
            // String.valueOf turns a missing meta-data entry into the text "null" rather than
            // throwing.
            channel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
        }
        request = HttpHelper
                .createPostRequest("http://coop.calendar-app.example/coop/softbundle_feedback.do?pm=365&channel="
                        + channel
                        + "&package_name="
                        + downloadHandler.updateService.packageName);
        HttpClient client = HttpHelper.createHttpClient(downloadHandler.updateService);
        try {
            // The response body is read only for status 200 with an entity present. Any failure is
            // printed and the thread simply ends, with no retry.
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
                EntityUtils.toString(response.getEntity(), "UTF8");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
