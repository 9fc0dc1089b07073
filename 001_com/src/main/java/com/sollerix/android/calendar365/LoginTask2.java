/*
 * Signs in off the main thread. onPreExecute shows a progress dialog, doInBackground calls the
 * account helper with the username and password, and onPostExecute closes the dialog and reports
 * the result. AsyncTask's ordering ensures progressDialog is set before it is dismissed.
 */
package com.sollerix.android.calendar365;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gallavio.sync.adapter.SyncScheduler;

class LoginTask2 extends AsyncTask<String, Void, String> {
    ProgressDialog progressDialog;
    final AlertLogin alertLogin;

    LoginTask2(AlertLogin login) {
        alertLogin = login;
    }

    @Override
    protected String doInBackground(String... params) {
        // params must hold at least two values, the username first and the password second.
        String username = params[0];
        String password = params[1];
        return alertLogin.accountHelper.signUp(username, password, false, false);
    }

    @Override
    protected void onPostExecute(String loginResult) {
        progressDialog.dismiss();
        // Only the exact string "ok" counts as success; it starts a full sync, cancels
        // notification 366 and closes the login activity.
        if(loginResult.equals("ok")){
            Toast.makeText(alertLogin, "登录成功", Toast.LENGTH_SHORT).show();
            (new SyncScheduler(alertLogin)).requestFullSync();
            NotificationManager notificationManager = (NotificationManager)alertLogin.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(366);
            alertLogin.finish();
        }
        else{
            Toast.makeText(alertLogin, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(alertLogin);
        progressDialog.setTitle("");
        progressDialog.setMessage("正在登录...");
        progressDialog.show();
    }
}
