/*
 * Runs an account login off the UI thread and reports it on the owner screen. onPreExecute
 * disables the owner's baiduLayout and shows a non-cancellable progress dialog stored in
 * owner.progressDialog. doInBackground calls accountStore.signUp and keeps its status string in
 * the result field, and onPostExecute cancels that dialog, shows the message for the status and
 * re-enables the layout. On success it also runs the optional callback, broadcasts
 * when.action.after.login, requests a full sync and finishes the owner.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gallavio.sync.adapter.SyncScheduler;

class LoginTask extends AsyncTask {
    final CalendarAccountManagerBefore owner;
    private Context context;
    private String username;
    private String password;
    private boolean rememberLogin;
    private boolean showWelcome;
    /**
     * Status from signUp is written on the worker thread and read in onPostExecute, which
     * AsyncTask runs afterwards. The code expects it to be non-null.
     */
    private String result;
    private ContextCallback callback;

    public LoginTask(CalendarAccountManagerBefore calendarAccountManagerBefore, Context context,
              String username,
              String password,
              boolean rememberLogin,
              boolean showWelcome,
              ContextCallback callback) {
        this.owner = calendarAccountManagerBefore;
        this.context = context;
        this.username = username;
        this.password = password;
        this.rememberLogin = rememberLogin;
        this.showWelcome = showWelcome;
        this.callback = callback;
    }

    /**
     * Returns null. The real outcome is in the result field, so the value handed to onPostExecute
     * carries nothing.
     */
    protected String loginInBackground(String... params) {
        result = owner.accountStore.signUp(username, password, rememberLogin, true);
        return null;
    }

    protected void showLoginResult(String loginInBackground) {
        // The status maps to loginResults indexes: 0 for ok, 1 for nouser, 2 for wrongpass and 3
        // for anything else, so the array needs at least four entries.
        String[] results = owner.getResources().getStringArray(R.array.loginResults);
        owner.progressDialog.cancel();
        if (result.equals("ok")) {
            // 登录成功
            if (showWelcome) {
                Toast.makeText(owner, R.string.message_welcome, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner, results[0], Toast.LENGTH_SHORT).show();
            }
            // callback may be null. When set, it receives the task's context rather than the
            // owner.
            if (callback!=null) {
                callback.onAttach(context);
            }

            // Success order is broadcast, then full sync request, then finish. The failure
            // branches leave the screen open for another attempt.
            owner.sendBroadcast(new Intent("when.action.after.login"));
            new SyncScheduler(context).requestFullSync();
            owner.finish();

        } else if (result.equals("nouser")) {
            // 该用户名不存在
            Toast.makeText(owner, results[1], Toast.LENGTH_SHORT).show();

        } else if (result.equals("wrongpass")) {
            // 密码错误
            Toast.makeText(owner, results[2], Toast.LENGTH_SHORT).show();

        } else {
            // 其他错误
            Toast.makeText(owner, results[3], Toast.LENGTH_SHORT).show();
        }
        
        // Re-enabled on every outcome, undoing onPreExecute. After a success the owner is already
        // finishing.
        owner.baiduLayout.setEnabled(true);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loginInBackground((String []) params);
    }

    @Override
    protected void onPostExecute(Object loginInBackground) {
        showLoginResult((String)loginInBackground);
    }

    @Override
    protected void onPreExecute() {
        owner.baiduLayout.setEnabled(false);

        // The dialog created here is the one cancelled in showLoginResult. setCancelable(false)
        // stops the user from closing it before the task ends.
        owner.progressDialog = new ProgressDialog(context);
        owner.progressDialog.setMessage(context.getString(R.string.message_logging_in));
        owner.progressDialog.setIndeterminate(true);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }
}
