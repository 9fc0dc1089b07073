/*
 * Talks to the account server over HTTP and keeps the stored account and primary calendar in step
 * with the replies. modifyUser, signUp and checkAccount post form fields through requestServer and
 * return the JSON reply's "state" as a status string, saving the updated AccountInfo on "ok".
 * signUp and logout then rebuild the calendar through resetCalendar. Anonymous registration runs
 * either synchronously in autoRegister or through AutoRegisterTask. Both set and clear the static
 * autoRegistering flag, which startAutoRegister checks so it does not launch a second task.
 */
package com.sollerix.android.calendar365.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.sollerix.android.calendar365.CalendarAccountManagerBefore;
import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;
import com.sollerix.android.calendar365.util.BasicAuthHeader;
import com.sollerix.android.calendar365.util.CircleAvatarBitmap;
import com.sollerix.birthday.dao.BirthdayDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The type Account control.
 */
public class AccountControl {
    /**
     * The Current account.
     */
    AccountInfo currentAccount;
    /**
     * The only context the class holds, used for HTTP clients, DAOs, preferences, toasts and
     * account storage.
     */
    private Context context;
    /**
     * The constant autoRegistering.
     */
    public static boolean autoRegistering = false;

    /**
     * Instantiates a new Account control.
     *
     * @param contextParam the context param
     */
    public AccountControl(Context contextParam) {
        context = contextParam;
    }

    /**
     * Posts params as a UTF-8 form to url and returns the response body. It returns an empty
     * string when the status is not 200, there is no entity, or any exception is thrown. With
     * logged set, the stored user id and password go out in a Basic Authorization header. Callers
     * can only spot failure by the empty string. signUp and checkAccount test its length, while
     * modifyUser hands it straight to JSONObject, which throws on empty input and so yields
     * "unknownerror".
     */
    private String requestServer(String url, List params, boolean logged) {
        String results = "";
        try {
            HttpClient client = HttpHelper.createClient(context);
            HttpPost post = HttpHelper.createPost(url);
            if (logged) {
                AccountInfo accountInfo = getAccount();
                String auth = BasicAuthHeader.buildBasicAuth(accountInfo.getUserId(), accountInfo.getPassword());
                post.setHeader("Authorization", auth);
            }
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse hrp = client.execute(post);
            int res = hrp.getStatusLine().getStatusCode();
            if (res == 200) {
                if (hrp.getEntity() != null) {
                    results = EntityUtils.toString(hrp.getEntity(), "UTF8");
                }
            }

        } catch (Exception io) {
            io.printStackTrace();
        }
        return results;
    }

    /**
     * Recreate the primary calendar; with withDelete all local tables are cleared first
     *
     * @param withDelete
     * @param color
     */
    private void resetCalendar(boolean withDelete, String color) {
        // The account is loaded here, so the new Calendar365 is built from whatever is stored at
        // this point; logout saves a blank account just before calling.
        AccountInfo account = getAccount();
        ScheduleDao db = new ScheduleDao(context);
        NoteDao noteDb = new NoteDao(context);
        BirthdayDao birthdayDao = new BirthdayDao(context);
        InstanceManager instanceManager = new InstanceManager();

        if (withDelete) {
            // Full reset: all tables are cleared before the new primary calendar is constructed,
            // and nothing else in this branch touches schedules, notes or birthdays.
            db.clearAllTables();
            new Calendar365(account, context, color);
        } else {
            Calendar365 c = new Calendar365(account, context, color);
            // The old primary must be read before the calendar table is cleared, because its
            // account name and sync time are needed afterwards to delete and purge its schedules.
            Calendar365 oldPrimary = db.getPrimaryCalendar();
            db.clearTable("calendar");

            if (oldPrimary != null) {
                db.deleteSchedulesOfCalendar(oldPrimary.getAccountName());
                db.purgeOwnerSchedules(oldPrimary.getSyncTime(), oldPrimary.getAccountName());
            }
            // Remaining schedules are reassigned to the new calendar's account name and sync time
            // and set to state "n"; all notes and birthdays get the same "n" state against that
            // sync time.
            db.setScheduleCalendarOwner(c.getAccountName(), c.getSyncTime());
            db.updateSyncState(c.getAccountName(), "n");
            noteDb.resetAllForSync("n", c.getSyncTime());
            birthdayDao.setSyncStateForAll("n", c.getSyncTime());
        }

        // Both branches end here, clearing the instance range cache and the "syncPref"
        // preferences.
        instanceManager.clearRangeCache(context);

        clearSyncPreferences();
    }

    /**
     * Update primary calendar title, account name, sync id from AccountInfo
     *
     * @param account
     */
    final void updateCalendarFromAccount(AccountInfo account) {
        // Does nothing when no primary calendar is stored. Otherwise the uuid becomes its account
        // name, the primary calendar name its title and the user id its sync time.
        ScheduleDao db = new ScheduleDao(context);
        Calendar365 primary = db.getPrimaryCalendar();

        if (primary != null) {
            primary.setAccountName(account.getUuid());
            primary.setTitle(account.getPrimaryCalendar());
            primary.setSyncTime(account.getUserId());

            db.updateCalendar(primary);
            // Schedules then move to the new account name with the user id and are set to sync
            // state "n".
            db.setScheduleCalendarOwner(primary.getAccountName(), account.getUserId());
            db.updateSyncState(primary.getAccountName(), "n");
        }
    }


    /**
     * 修改用户信息
     *
     * @param username    用户名
     * @param oldpassword 原密码
     * @param newpassword 新密码
     * @return 修改信息后的返回信息
     */
    public String modifyUser(String username, String oldpassword, String newpassword) {
        String results = "";
        try {
            AccountInfo account = getAccount();
            List params = new ArrayList();
            params.add(new BasicNameValuePair("userid", Long.toString(account.getUserId())));
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("oldpassword", oldpassword));
            params.add(new BasicNameValuePair("newpassword", newpassword));
            // Sends the stored user id with the new name and both passwords. The reply's "state"
            // is returned as is, except that any exception yields "unknownerror".
            String webResult = requestServer("http://mapi.sample-host.example/account/modifyUser.do", params, false);
            JSONObject mainObject = new JSONObject(webResult);
            results = mainObject.getString("state");
            // Only "ok" changes local data. The name is always updated. A non-empty new password
            // also clears the init flag and stores Md5Utils.md5 of it with type "md5".
            if (results.equals("ok")) {
                account.setName(username);
                if (!newpassword.equals("")) {
                    account.setInitAccount(false);
                    account.setPasswordType("md5");
                    String pwd365 = Md5Utils.md5(newpassword);
                    account.setPassword(pwd365);
                }
                saveAccount(account);
            }

        } catch (Exception e) {
            e.printStackTrace();
            results = "unknownerror";
        }
        return results;
    }

    /**
     * 注册用户
     *
     * @param username       用户名
     * @param password       密码
     * @param resetLocal     重置本地
     * @param reloadCalendar 重建日历
     */
    public String signUp(String username, String password, boolean resetLocal, boolean reloadCalendar) {
        String results = "";
        try {
            AccountInfo account = getAccount();
            List params = new ArrayList();
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("password", password));
            String webResult = requestServer("http://mapi.sample-host.example/account/signup4clientV2.do", params, false);
            // An empty reply gives "unknownerror"; a state other than "ok" is returned as the
            // server sent it.
            if (webResult.length() > 0) {
                JSONObject mainObject = new JSONObject(webResult);
                results = mainObject.getString("state");
                if (results.equals("ok")) {
                    // The previous calendar id is kept in lastSync before calendarId is
                    // overwritten from the reply below.
                    account.setLastSync(account.getCalendarId());
                    account.setName(username);
                    account.setPasswordType("md5");
                    String pwd365 = password;
                    account.setPassword(pwd365);

                    account.setUuid(mainObject.getString("uuid"));
                    account.setUserId(mainObject.getLong("userid"));
                    account.setCalendarId(mainObject.getLong("calendarID"));
                    account.setPrimaryCalendar(mainObject.getString("calendarName"));

                    // Google state is 3 when the reply carries a non-empty "google" name, and 1
                    // when it is empty, null or absent. For example, {"google":""} stores "" with
                    // state 1.
                    if (mainObject.has("google")
                            && !mainObject.isNull("google")) {
                        String googlename = mainObject.getString("google");
                        account.setGoogleAccount(googlename);
                        if (googlename.length() > 0) {
                            account.setGoogleAccountState(3);
                        } else {
                            account.setGoogleAccountState(1);
                        }
                    } else {
                        account.setGoogleAccount("");
                        account.setGoogleAccountState(1);
                    }

                    account.setInitAccount(false);

                    // importFromJson runs after the explicit setters. If it reports failure, the
                    // account is not saved and "unknownerror" is returned.
                    boolean succ = account.importFromJson(mainObject);
                    if (!succ) {
                        results = "unknownerror";
                    } else {
                        saveAccount(account);
                        // The calendar is rebuilt only after saving, since resetCalendar reloads
                        // the account through getAccount. If "color" is missing, getString throws
                        // here and the result is "unknownerror", although the account is already
                        // saved.
                        if (reloadCalendar) {
                            resetCalendar(resetLocal, mainObject.getString("color"));
                        }
                        results = "ok";
                    }
                }
            } else {
                results = "unknownerror";
            }

        } catch (Exception e) {
            e.printStackTrace();
            results = "unknownerror";
        }
        return results;
    }

    /**
     * 用户登出
     *
     * @param withDelete 是否带删除标志
     * @return error code
     */

    public String logout(boolean withDelete) {
        String result = "ok";
        // MessageHub's unread flag is taken as sync in progress. In that case a long toast is
        // shown and nothing is changed.
        boolean isSyncing = MessageHub.getInstance().getUnread();
        if (isSyncing) {
            Toast.makeText(context, "同步正在进行中，登出失败，请等待同步结束后重试。", Toast.LENGTH_LONG).show();
            return "unknownerror";
        }
        // The blank account must be saved before startAutoRegister and resetCalendar, both of
        // which reload the account from storage.
        saveAccount(new AccountInfo());
        // This only starts an AsyncTask, so logout does not wait for registration. The task
        // updates the calendar itself when it succeeds.
        startAutoRegister();
        //清除本地信息
        String defaultColor = CircleAvatarBitmap.randomColorHex();
        resetCalendar(withDelete, defaultColor);
        CalendarAccountManagerBefore.saveLoginMode("365", context);
        // A cache file in the app's files directory is removed if present. Logout then reports
        // "ok".
        File weiboFriendCache = new File("/data/data/com.sollerix.android.calendar365/files/" + "weibofriends.cache");
        if (weiboFriendCache.exists()) {
            weiboFriendCache.delete();
        }
        return result;
    }

    /**
     * start auto register
     */
    public void startAutoRegister() {
        AccountInfo me = this.getAccount();
        // Registers only when the stored user id is 0 or less, the device is online and no
        // registration is running. For example, user id 0 while offline does nothing.
        if (me.getUserId() <= 0 && HttpHelper.isOnline(context) && !autoRegistering) {
            new AutoRegisterTask(this, context).execute();
        }
    }

    /**
     * save the input info as the new logined user
     *
     * @param account
     * @return
     */
    public boolean saveAccount(AccountInfo account) {
        // Delegates to AccountInfo.saveAccount with this context and returns its boolean
        // unchanged.
        return account.saveAccount(context);
    }


    /**
     * 用户登录
     *
     * @param username 用户名
     * @param password 密码
     * @param weiboId  微博 id
     * @return 登录结果
     */
    public String checkAccount(String username, String password, String weiboId) {
        String results = "";
        try {
            AccountInfo account = getAccount();
            List params = new ArrayList();
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("weiboId", weiboId));
            // Sends username, password and weibo id. An empty reply gives "unknownerror", and a
            // state other than "ok" is returned unchanged.
            String webResult = requestServer("http://mapi.sample-host.example/account/check.do", params, false);
            if (webResult.length() > 0) {
                JSONObject mainObject = new JSONObject(webResult);
                results = mainObject.getString("state");
                if (results.equals("ok")) {
                    //已经登录其他微博账号
                    if (mainObject.has("currUserName")) {
                        results = "needlogin";
                    } else {

                        // Uses the same Google state rule as signUp: 3 for a non-empty name,
                        // otherwise 1.
                        if (mainObject.has("google")
                                && !mainObject.isNull("google")) {
                            String googlename = mainObject.getString("google");
                            account.setGoogleAccount(googlename);
                            if (googlename.length() > 0) {
                                account.setGoogleAccountState(3);
                            } else {
                                account.setGoogleAccountState(1);
                            }
                        } else {
                            account.setGoogleAccount("");
                            account.setGoogleAccountState(1);
                        }

                        // Unlike signUp, only the Google fields and importFromJson update the
                        // account before it is saved; name, ids and calendar are not set here.
                        boolean succ = account.importFromJson(mainObject);
                        if (!succ) {
                            results = "unknownerror";
                        } else {
                            saveAccount(account);
                            results = "ok";
                        }
                    }
                }
            } else {
                results = "unknownerror";
            }

        } catch (Exception e) {
            e.printStackTrace();
            results = "unknownerror";
        }
        return results;
    }

    /**
     * 自动进行注册
     */

    public void autoRegister() {
        // The flag is raised for the whole call and lowered at the end even when the request
        // fails, since exceptions are caught inside. This method does not check the flag first.
        autoRegistering = true;
        AccountInfo me = this.getAccount();
        if (me.getUserId() <= 0 && HttpHelper.isOnline(context)) {
            try {
                // A GET with an empty username parameter. A non-200 status or missing entity
                // leaves res empty, and nothing is saved.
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
                System.out.println("AccountControl ==> Do Auto Register Response received");
                if (res.length() > 0) {
                    JSONObject resObj = new JSONObject(res);
                    if (resObj.has("state") && resObj.getString("state").equals("ok")) {
                        // A fresh AccountInfo replaces the stored one. The returned password is
                        // stored as Md5Utils.md5 of itself with type "md5", and initAccount is set
                        // to true; modifyUser clears it when a new password is given.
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
                        // Saved before updateCalendarFromAccount, which copies uuid, calendar name
                        // and user id onto the existing primary calendar instead of rebuilding it.
                        saveAccount(newAccount);
                        updateCalendarFromAccount(newAccount);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        autoRegistering = false;
    }

    /**
     * Clear sync info of last sync
     */
    public void clearSyncPreferences() {
        // Removes every key in the private "syncPref" file; commit writes synchronously before
        // returning.
        SharedPreferences pref = context.getSharedPreferences("syncPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    public AccountInfo getAccount() {
        // No copy is kept in this class; each call returns whatever AccountInfo.loadAccount gives
        // for the current context.
        return AccountInfo.loadAccount(context);
    }

}
