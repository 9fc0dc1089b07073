/*
 * Asks the server which account fields the user may change and reshapes the account edit screen to
 * match. onPreExecute shows a progress dialog. requestModifiableType runs on a worker thread and
 * sends an authenticated GET. It maps the state field of the JSON reply to editMode on the
 * activity (all to 2, ok to 3, nok to 1) and returns OK only in those cases. updateViews closes
 * the dialog, then either lays out the rows for that mode or shows a network error toast.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class ModifiableTypeTask extends AsyncTask<String, Void, String> {
    final CalendarAccountEdit editActivity;

    ModifiableTypeTask(CalendarAccountEdit edit) {
        editActivity = edit;
    }

    private ProgressDialog progressDialog;

    protected String requestModifiableType(String... args){

        // Stays empty unless a known state arrives. A non-200 status, a missing key, an unknown
        // state or an exception all end as the network error toast.
        String result = "";
        HttpGet httpGet = HttpHelper.createGet("http://mapi.calendar-app.example/account/getAccountModifiableType.do");
        AccountControl temp_control = new AccountControl(editActivity);
        AccountInfo accountInfo = temp_control.getAccount();
        long userId = accountInfo.getUserId();
        String pwd = accountInfo.getPassword();
        // Credentials go in an HTTP Basic Authorization header built from the numeric user id and
        // the password.
        httpGet.setHeader("Authorization", BasicAuthHeader.buildBasicAuth(userId, pwd));

        HttpClient client = HttpHelper.createClient(editActivity);
        try {
            HttpResponse response = client.execute(httpGet);
            if(response.getStatusLine().getStatusCode()==200) {
                String str_result = EntityUtils.toString(response.getEntity(), "UTF8");
                JSONObject object = new JSONObject(str_result);
                // A body without a state key, or with a state other than all, ok and nok, leaves
                // result empty and editMode unchanged.
                if (object.has("state")) {
                    String state = object.getString("state");
                    if(state.equals("all")) {
                        // editMode is written here on the worker thread and read later in
                        // updateViews. AsyncTask makes writes from doInBackground visible to
                        // onPostExecute.
                        editActivity.editMode = 2;
                        result = "OK";
                    }
                    else if(state.equals("ok")) {
                        editActivity.editMode = 3;
                        result = "OK";
                    }
                    else if(state.equals("nok")) {
                        editActivity.editMode = 1;
                        result = "OK";
                    }
                }
            }
        } catch (Exception e) {
            // Network, parsing and JSON errors are only logged. The empty result then leads to the
            // error toast.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 更新界面
     * @param result
     */
    protected void updateViews(String result) {
        // The dialog is dismissed first, whether the request succeeded or not.
        progressDialog.dismiss();
        SkinManager skinManager = SkinManager.getInstance(editActivity);
        if(result.equals("OK")) {
            // Each mode shows a different set of rows. The first visible row gets the top
            // background and the last gets the bottom one, while a single row gets the plain
            // background. For example, state ok gives mode 3, which leaves only the password row.
            switch (editActivity.editMode) {
                case 1:
                    editActivity.accountBindRow.setVisibility(View.GONE);
                    editActivity.newNameRow.setVisibility(View.VISIBLE);
                    editActivity.passwordRow.setVisibility(View.VISIBLE);
                    editActivity.newNameRow.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.cal_account_struct_bg_top));
                    editActivity.passwordRow.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.cal_account_struct_bg_bottom));
                    break;
                case 2:
                    editActivity.accountBindRow.setVisibility(View.VISIBLE);
                    editActivity.newNameRow.setVisibility(View.GONE);
                    editActivity.passwordRow.setVisibility(View.VISIBLE);
                    editActivity.accountBindRow.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.cal_account_struct_bg_top));
                    editActivity.passwordRow.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.cal_account_struct_bg_bottom));
                    break;
                case 3:
                    editActivity.accountBindRow.setVisibility(View.GONE);
                    editActivity.newNameRow.setVisibility(View.GONE);
                    editActivity.passwordRow.setVisibility(View.VISIBLE);
                    editActivity.passwordRow.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.cal_account_struct_bg));
                    break;
                // Any other mode is laid out the same as mode 1.
                default:
                    editActivity.accountBindRow.setVisibility(View.GONE);
                    editActivity.newNameRow.setVisibility(View.VISIBLE);
                    editActivity.passwordRow.setVisibility(View.VISIBLE);
                    editActivity.newNameRow.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.cal_account_struct_bg_top));
                    editActivity.passwordRow.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.cal_account_struct_bg_bottom));
                    break;
            }
        }
        else {
            Toast.makeText(editActivity, R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected String doInBackground(String... args){

        return requestModifiableType(args);

    }

    protected void onPostExecute(String result)
    {
        updateViews(result);
    }

    protected void onPreExecute() {
        // Created here on the UI thread, because updateViews dismisses this same dialog when the
        // request ends.
        progressDialog = new ProgressDialog(editActivity);
        progressDialog.setTitle("");
        progressDialog.setMessage(editActivity.getString(R.string.signin_doing));
        progressDialog.show();
    }
}
