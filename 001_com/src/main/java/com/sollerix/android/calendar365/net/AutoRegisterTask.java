/*
 * Runs the same anonymous registration request as AccountControl.autoRegister off the main thread.
 * The result is held in accountControl.currentAccount until onPostExecute saves it. onPreExecute
 * raises AccountControl.autoRegistering and applyResult lowers it, so startAutoRegister skips
 * launching while a task is pending.
 */
package com.sollerix.android.calendar365.net;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.entities.AccountInfo;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class AutoRegisterTask extends AsyncTask<String, Integer, String> {
    final AccountControl accountControl;
    private Context context;
    /**
     * Set to true only when the reply's state is "ok". applyResult reads it on the main thread
     * after doInBackground returns.
     */
    private boolean succeeded = false;

    public AutoRegisterTask(AccountControl accountControl, Context context) {
        super();
        this.accountControl = accountControl;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // Raised on the thread that calls execute, before the background work starts, so a
        // startAutoRegister call right after already sees it.
        AccountControl.autoRegistering = true;
    }

    @Override
    protected String doInBackground(String... args) {
        return registerInBackground(args);
    }

    /**
     * The params are ignored and null is always returned. The outcome travels through succeeded
     * and currentAccount instead.
     */
    protected String registerInBackground(String... params) {
        try {
            String url = "http://mapi.sample-host.example/account/autoreg.do?username=";
            HttpGet httpRequest = HttpHelper.createGet(url);
            HttpClient httpClient = HttpHelper.createClient(context);
            HttpResponse response = httpClient.execute(httpRequest);
            String res = "";
            if (response.getStatusLine().getStatusCode() == 200) {
                if (response.getEntity() != null) {
                    res = EntityUtils.toString(response.getEntity(), "UTF8");
                }
            }
            System.out.println("AccountControl ==> Do Auto Register With Sync Response received");
            if (res.length() > 0) {
                JSONObject resObj = new JSONObject(res);
                if (resObj.has("state") && resObj.getString("state").equals("ok")) {
                    AccountInfo newAccount = new AccountInfo();
                    newAccount.setName(resObj.getString("username"));
                    String password = resObj.getString("password");
                    String pwd365 = Md5Utils.md5(password);
                    newAccount.setPasswordType("md5");
                    newAccount.setPassword(pwd365);

                    newAccount.setUuid(resObj.getString("uuid"));
                    newAccount.setUserId(resObj.getLong("userid"));
                    newAccount.setCalendarId(resObj.getLong("calendarID"));
                    newAccount.setPrimaryCalendar(resObj.getString("calendarName"));
                    newAccount.setInitAccount(true);
                    // The account is only handed over here, not saved. Storage and calendar
                    // updates happen in applyResult on the main thread.
                    accountControl.currentAccount = newAccount;
                    succeeded = true;
                }
            }
        } catch (IOException e) {
            // IO and JSON failures leave succeeded false, so applyResult saves nothing.
            e.printStackTrace();
            succeeded = false;
        } catch (JSONException e) {
            e.printStackTrace();
            succeeded = false;
        }
        return null;
    }

    /**
     * reason is unused. On success the account is saved, the primary calendar updated and a
     * refresh broadcast sent. The flag is cleared whether or not registration succeeded.
     */
    protected void applyResult(String reason) {
        if (succeeded) {
            if (accountControl.currentAccount != null) {
                accountControl.saveAccount(accountControl.currentAccount);
                accountControl.updateCalendarFromAccount(accountControl.currentAccount);
            }

            //notify calendar manager
            context.sendBroadcast(new Intent("when.intent.refresh.calendaraccountmanager"));
        }

        AccountControl.autoRegistering = false;
    }

    @Override
    protected void onPostExecute(String result) {
        applyResult(result);
    }

}
