/*
 * Submits account details from the setup screen on a worker thread, either as a plain update or,
 * with isBind, as binding credentials to the device's account. onPreExecute disables submitLayout
 * and shows a non-cancellable progress dialog in owner.progressDialog. doInBackground ensures a
 * user id and calls modifyUser, keeping the status in result. onPostExecute cancels the dialog,
 * reports the status and re-enables the button.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

class RegisterTask extends AsyncTask {
    final CalendarAccountSetup owner;
    private Context context;
    private String username;
    private String email;
    private boolean isBind;
    private String result;
    private String password;
    private String nickname;
    private String phone;

    public RegisterTask(CalendarAccountSetup calendarAccountSetup, Context context,
                        String username, String password, String email, String nickname,
                        String phone, boolean isBind) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.email = email;
        this.isBind = isBind;
        this.nickname = nickname;
        this.phone = phone;
        this.owner = calendarAccountSetup;
    }

    protected String registerInBackground(String... params) {
        // When binding with no account yet, one is auto-registered and its generated password
        // replaces the one passed in. The owner's userAccount is refreshed as well.
        if (isBind && owner.userAccount.getUserId()<=0) {
            owner.accountStore.autoRegister();
            owner.userAccount = owner.accountStore.getAccount();
            password = owner.userAccount.getPassword();
        }
        
        // Without a positive user id, no request is made and the status becomes unknownerror,
        // which shows the generic message.
        if (owner.userAccount.getUserId()>0) {
            result = owner.accountStore.modifyUser(username, password, email);
        } else {
            result = "unknownerror";
        }
        // The status travels through the result field, so onPostExecute receives null here.
        return null;
    }

    /**
     * Status maps to registerResults indexes: 0 for ok, 1 for exist, 2 for wrongpass and 3 for
     * other. A wrongpass while binding falls through to index 3.
     */
    protected void showRegisterResult(String s) {
        String[] results = owner.getResources().getStringArray(R.array.registerResults);
        owner.progressDialog.cancel();
        if (result.equals("ok")) {
            // Result code 1 is set on success in both modes, but only binding closes the screen. A
            // plain update stays open with the password field cleared.
            owner.setResult(1);
            if (isBind) {
                Toast.makeText(owner, R.string.success_bind_account, Toast.LENGTH_SHORT).show();
                owner.finish();
            } else {
                Toast.makeText(owner, results[0], Toast.LENGTH_SHORT).show();
            }
            owner.passwordEdit.setText("");

        } else if (result.equals("exist")) {
            // 用户名已存在
            Toast.makeText(owner, results[1], Toast.LENGTH_SHORT).show();

        } else if (!isBind && result.equals("wrongpass")) {
            //帐户密码不正确
            Toast.makeText(owner, results[2], Toast.LENGTH_SHORT).show();

        } else {
            // 其他错误
            Toast.makeText(owner, results[3], Toast.LENGTH_SHORT).show();
        }
        // Runs on every outcome, undoing the disable done in onPreExecute.
        owner.submitLayout.setEnabled(true);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return registerInBackground((String []) params);
    }

    @Override
    protected void onPostExecute(Object registerInBackground) {
        showRegisterResult((String)registerInBackground);
    }

    @Override
    protected void onPreExecute() {
        owner.submitLayout.setEnabled(false);

        owner.progressDialog = new ProgressDialog(context);
        // The dialog text depends on isBind, matching the toast chosen on success.
        if (isBind) {
            owner.progressDialog.setMessage(context.getString(R.string.message_binding_account));
        } else {
            owner.progressDialog.setMessage(context.getString(R.string.message_submitting));
        }
        owner.progressDialog.setIndeterminate(true);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }
}
