/*
 * Downloads one backup file from the remote app folder to external storage while an indeterminate
 * progress dialog is shown. doInBackground builds a g with the access token, takes entry 0 of the
 * returned list, stores the target path in localPath and returns the f result. onPostExecute then
 * reads localPath, so it relies on AsyncTask running it after doInBackground has finished.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.pcs.c;
import com.baidu.pcs.e;
import com.baidu.pcs.f;
import com.baidu.pcs.g;

class BackupDownloadTask extends AsyncTask<String, Void, f> {
    final PCSActivity activity;
    ProgressDialog progressDialog;
    final String accessToken;
    String localPath;

    BackupDownloadTask(final PCSActivity activity, final String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在下载...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected f doInBackground(String... voids) {
        final g pcs = new g();
        pcs.a(accessToken);

        final e result = pcs.a("/apps/365日历/", "time", "desc");
        f fileResult;

        // An empty list yields null, which onPostExecute reports as no backup yet.
        if (result.b.size() == 0) {
            fileResult = null;
        } else {
            final String serverPath = ((c) result.b.get(0)).a; // the latest one
            System.out.println("the server file : " + serverPath);
            // For userId 42 this is the external storage path plus /365pcs_42.csv, so the local
            // file name varies only by user.
            localPath = Environment.getExternalStorageDirectory().getPath() + "/365pcs_" + activity.userId + ".csv";
            fileResult = pcs.a(serverPath, localPath);
        }

        return fileResult;

    }

    @Override
    protected void onPostExecute(final f fileResult) {
        super.onPostExecute(fileResult);
        progressDialog.dismiss();
        // null means no backup entry existed; otherwise field a of 0 gives the success toast with
        // localPath, and any other value shows field b as the message.
        if (fileResult == null) {
            Toast.makeText(activity, "尚未有备份记录", Toast.LENGTH_SHORT).show();
        } else if (fileResult.a == 0) {
            Toast.makeText(activity, "已下载成功至 " + localPath, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, fileResult.b, Toast.LENGTH_SHORT).show();
        }
    }
}
