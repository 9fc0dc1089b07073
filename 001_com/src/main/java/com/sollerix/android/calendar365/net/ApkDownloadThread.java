/*
 * Background thread that downloads an APK by HTTP GET into a local file while driving the shared
 * UpdateControl.progressDialog. The bytes go to external storage when it is mounted, otherwise to
 * the app's internal files directory. A download is passed on only when its byte count equals the
 * reported content length; the file's absolute path is then sent to the handler under the key
 * "file". Any failure deletes the partial file, and the dialog is closed when the thread ends,
 * whatever the outcome.
 */
package com.sollerix.android.calendar365.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 下载apk的工作线程。
 */
final class ApkDownloadThread extends Thread {

    final Context context;
    final String url;
    final Handler handler;

    ApkDownloadThread(Context context, String url, Handler handler) {
        this.context = context;
        this.url = url;

        this.handler = handler;
    }

    @Override
    public synchronized void run() {
    	HttpClient client = HttpHelper.createClient(context);

        Log.d("UpdateControl", "=====> The Download url is: " + url.trim());
        HttpGet get = HttpHelper.createGet(url.trim());

        File downloadFile = null;
        try {
            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            long length = entity.getContentLength();

            // Resets the bar to zero: with current progress 300 it increments by -300. The dialog
            // must already exist, since no null check is made here.
            UpdateControl.progressDialog.incrementProgressBy(-1 * UpdateControl.progressDialog.getProgress());
            // The maximum is the Content-Length cast to int. HttpEntity reports a negative length
            // when the server sends none, and such a download then fails the completeness check
            // below.
            UpdateControl.progressDialog.setMax((int)length);

            InputStream is = entity.getContent();
            if (is != null) {

                // With external storage mounted, the file is named from the url's last path
                // segment. Otherwise every download goes to the same temp.apk in internal storage.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String path = Environment.getExternalStorageDirectory() + "/365riliDownload/apk";
                    File file = new File(path);
                    if (!file.exists())
                        file.mkdirs();

                    // 已存在的同名文件会被覆盖
                    downloadFile = new File(path, url.substring(url.lastIndexOf("/")));

                } else {
                    String path = context.getFilesDir().getAbsolutePath();
                    downloadFile = new File(path, "temp.apk");
                }

                FileOutputStream fileOutputStream = new FileOutputStream(downloadFile);
                byte[] buf = new byte[1024];
                int ch = -1;
                int count = 0;
                try {
                    while ((ch = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, ch);
                        count += ch;

                        // Progress is the running total of bytes written, in the same unit as the
                        // maximum set above.
                        UpdateControl.progressDialog.setProgress(count);
                    }
                    fileOutputStream.flush();
                } finally {
                    // The nested finally closes the input stream even if closing the output stream
                    // throws.
                    try {
                        fileOutputStream.close();
                    } finally {
                        is.close();
                    }
                }

                // 下载不完整时按失败处理
                if (length != count) {
                    // For example, a length of 2048 with 1536 bytes read throws here, and the
                    // generic catch below deletes the partial file.
                    throw new Exception();
                }

                Message message = new Message();
                Bundle data = new Bundle();
                data.putString("file", downloadFile.getAbsolutePath());
                message.setData(data);

                handler.sendMessage(message);
            }

        } catch (ClientProtocolException e) {
            if (UpdateControl.progressDialog != null && UpdateControl.progressDialog.isShowing())
            	UpdateControl.progressDialog.cancel();

            if (null != downloadFile && downloadFile.exists())
                downloadFile.delete();

            e.printStackTrace();
        } catch (IOException e) {
            if (UpdateControl.progressDialog != null && UpdateControl.progressDialog.isShowing())
            	UpdateControl.progressDialog.cancel();

            if (null != downloadFile && downloadFile.exists())
                downloadFile.delete();

            e.printStackTrace();
        } catch (Exception e) {
            if (UpdateControl.progressDialog != null && UpdateControl.progressDialog.isShowing())
            	UpdateControl.progressDialog.cancel();

            if (null != downloadFile && downloadFile.exists())
                downloadFile.delete();

            e.printStackTrace();
        } finally {
            // Runs on success too, so the dialog is closed after a finished download as well as
            // after a failure.
            if (UpdateControl.progressDialog != null && UpdateControl.progressDialog.isShowing())
            	UpdateControl.progressDialog.cancel();
        }
    }
}
