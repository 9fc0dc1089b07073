/*
 * Holds one user's account and linked third-party identities, stored as flat keys in the private
 * "account" SharedPreferences file. loadAccount builds an instance from those keys, and
 * saveAccount writes every stored field back with one commit, so the two must use the same key
 * names and types. importFromJson applies linked-identity fields from a JSON object to this object
 * only. Nothing reaches storage until saveAccount runs. Loading can also run a one-time password
 * migration that rewrites the stored record.
 */
package com.sollerix.android.calendar365.entities;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollerix.android.calendar365.net.Md5Utils;

import org.json.JSONObject;

public class AccountInfo {

    private String name = "";
    private String password = "";
    private String googleAccount = "";
    private String googlePassword = "";
    private String authToken = "";
    private String uuid = "";
    /**
     * Default label for the primary calendar. loadAccount uses the same literal as its fallback,
     * so both must change together.
     */
    private String primaryCalendar = "我的日历";
    private long userId = 0;
    private long calendarId = 0;
    /**
     * Neither loadAccount nor saveAccount reads or writes this field, so its value lasts only as
     * long as this object.
     */
    private long lastSync = 0;
    /**
     * The field defaults to false, but loadAccount falls back to true when is_init_account is
     * absent. So an account with no stored record loads as an initial account, and isBound, which
     * is the negation, returns false.
     */
    private boolean initAccount = false;
    /**
     * Only loadAccount fills this field, from the last save time. saveAccount ignores it and
     * stores the current clock instead.
     */
    private long updateTime = 0;
    private int googleAccountState = 1;

    private String screenName = "";
    private String weiboToken = "";
    private String weiboTokenSecret = "";
    /**
     * Unlike the other strings this starts as null. loadAccount replaces it with an empty string
     * when weibo_id is missing, but an instance that is never loaded or imported keeps null.
     */
    private String weiboId;

    /**
     * loadAccount treats any value other than md5, compared ignoring case, as a password that
     * still needs migrating.
     */
    private String passwordType = "";

    private long baidu = 0;
    private String baiduName = "";
    private long qh360 = 0;
    private String qh360Name = "";
    private String qqWeibo = "";
    private String qqWeiboName = "";
    private String qqWeiboBind = "";
    private String qqZone = "";
    private String qqZoneName = "";
    private String qqZoneBind = "";

    /**
     * Every key is read with an explicit fallback, so a missing preferences file yields blank
     * strings, zero ids, Google state 1 and initAccount true, not an error. Several keys differ
     * from the field names (userid, calendar, qt, qz and their bind and name variants), and
     * saveAccount uses the same ones.
     */
    public static AccountInfo loadAccount(Context context) {
        AccountInfo account = new AccountInfo();
        SharedPreferences prefs = context.getSharedPreferences(
                "account", Context.MODE_PRIVATE);

        account.setName(prefs.getString("name", ""));
        account.setPassword(prefs.getString("password", ""));
        account.setGoogleAccount(prefs.getString("google_account", ""));
        account.setGooglePassword(prefs.getString("google_password", ""));
        account.setUserId(prefs.getLong("userid", 0));
        account.setUuid(prefs.getString("uuid", ""));
        account.setInitAccount(prefs.getBoolean("is_init_account", true));
        account.setCalendarId(prefs.getLong("calendar", 0));
        account.setUpdateTime(prefs.getLong("update_time", 0));
        account.setAuthToken(prefs.getString("authToken", ""));
        account.setGoogleAccountState(prefs.getInt("google_account_state", 1));
        account.setPrimaryCalendar(prefs.getString("primary_calendar", "我的日历"));

        account.setScreenName(prefs.getString("screen_name", ""));
        account.setWeiboId(prefs.getString("weibo_id", ""));
        account.setWeiboToken(prefs.getString("weibo_token", ""));
        account.setWeiboTokenSecret(prefs.getString("weibo_token_secret", ""));

        account.setPasswordType(prefs.getString("password_type", ""));

        account.setBaiduName(prefs.getString("baiduName", ""));
        account.setBaidu(prefs.getLong("baidu", 0));
        account.setQh360(prefs.getLong("qh360", 0));
        account.setQh360Name(prefs.getString("qh360Name", ""));
        account.setQqWeibo(prefs.getString("qt", ""));
        account.setQqWeiboBind(prefs.getString("qtbind", ""));
        account.setQqWeiboName(prefs.getString("qtname", ""));
        account.setQqZone(prefs.getString("qz", ""));
        account.setQqZoneBind(prefs.getString("qzbind", ""));
        account.setQqZoneName(prefs.getString("qzname", ""));

        // This is a one-time migration. It runs when the stored type is not md5, which includes
        // the empty default on first load: the stored password is passed through Md5Utils.md5, the
        // type is set to md5, and the record is saved. Setting the type before saving is what
        // stops the next load from hashing the stored value again.
        if (!account.getPasswordType().equalsIgnoreCase("md5")) {
            account.setPasswordType("md5");
            account.setPassword(Md5Utils.md5(account.getPassword()));
            // This save also rewrites update_time with the current clock, so the updateTime just
            // loaded no longer matches storage.
            account.saveAccount(context);
        }

        return account;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public void setGoogleAccountState(int googleAccountState) {
        this.googleAccountState = googleAccountState;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    public void setInitAccount(boolean initAccount) {
        this.initAccount = initAccount;
    }

    /**
     * Returns the result of commit, which writes synchronously and gives false if the write
     * failed. update_time always gets the current time, not the updateTime field.
     */
    public boolean saveAccount(Context context) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences(
                "account", Context.MODE_PRIVATE).edit();
        prefsEditor.putString("name", getName());
        prefsEditor.putString("password", getPassword());
        prefsEditor.putString("google_account", getGoogleAccount());
        prefsEditor.putString("google_password", getGooglePassword());
        prefsEditor.putString("uuid", getUuid());
        prefsEditor.putLong("calendar", getCalendarId());
        prefsEditor.putLong("userid", getUserId());
        prefsEditor.putBoolean("is_init_account", isInitAccount());
        prefsEditor.putLong("update_time", System.currentTimeMillis());
        prefsEditor.putString("authToken", getAuthToken());
        prefsEditor.putInt("google_account_state", getGoogleAccountState());
        prefsEditor.putString("primary_calendar", getPrimaryCalendar());

        prefsEditor.putString("weibo_id", getWeiboId());
        prefsEditor.putString("screen_name", getScreenName());
        prefsEditor.putString("weibo_token", getWeiboToken());
        prefsEditor.putString("weibo_token_secret", getWeiboTokenSecret());
        prefsEditor.putString("password_type", getPasswordType());

        prefsEditor.putString("baiduName", getBaiduName());
        prefsEditor.putLong("baidu", getBaidu());
        prefsEditor.putLong("qh360", getQh360());
        prefsEditor.putString("qh360Name", getQh360Name());
        prefsEditor.putString("qt", getQqWeibo());
        prefsEditor.putString("qtbind", getQqWeiboBind());
        prefsEditor.putString("qtname", getQqWeiboName());
        prefsEditor.putString("qz", getQqZone());
        prefsEditor.putString("qzbind", getQqZoneBind());
        prefsEditor.putString("qzname", getQqZoneName());

        return prefsEditor.commit();
    }

    /**
     * Each group is read only when its main key is present and not JSON null; otherwise the
     * current values stay. Inside a group the companion keys are required: a missing one makes
     * getString throw, and a non-numeric baidu or qh360 makes parseLong throw. Either way the
     * method returns false, and groups set before the failure stay applied. Example:
     * {"baidu":"42","baiduName":"n"} sets baidu to 42 and returns true, while {"baidu":"x"}
     * returns false.
     */
    public boolean importFromJson(JSONObject json) {
        String name;
        try {
            if (json.has("weibo") && !json.isNull("weibo")) {
                name = json.getString("weibo");
                setWeiboId(name);
                // An empty weibo id is stored, but the screen name and tokens are read only for a
                // non-empty id, so their old values remain.
                if (name.length() > 0) {
                    setScreenName(json.getString("weiboScreenName"));
                    setWeiboToken(json.getString("weiboToken"));
                    setWeiboTokenSecret(json.getString("weiboTokenSecret"));
                }
            }
            if (json.has("baidu") && !json.isNull("baidu")) {
                // The id arrives as a string and is parsed to a long, while the qqweibo and qqzone
                // ids stay strings.
                setBaidu(Long.parseLong(json.getString("baidu")));
                setBaiduName(json.getString("baiduName"));
            }
            if (json.has("qh360") && !json.isNull("qh360")) {
                setQh360(Long.parseLong(json.getString("qh360")));
                setQh360Name(json.getString("qh360Name"));
            }
            if (json.has("qqweibo") && !json.isNull("qqweibo")) {
                setQqWeibo(json.getString("qqweibo"));
                setQqWeiboName(json.getString("qqweiboName"));
                setQqWeiboBind(json.getString("qqweiboBind"));
            }
            if (json.has("qqzone") && !json.isNull("qqzone")) {
                setQqZone(json.getString("qqzone"));
                setQqZoneName(json.getString("qqzoneName"));
                setQqZoneBind(json.getString("qqzoneBind"));
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getWeiboToken() {
        return weiboToken;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeiboToken(String weiboToken) {
        this.weiboToken = weiboToken;
    }

    public String getWeiboTokenSecret() {
        return weiboTokenSecret;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public void setWeiboTokenSecret(String weiboTokenSecret) {
        this.weiboTokenSecret = weiboTokenSecret;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setBaidu(long baidu) {
        this.baidu = baidu;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public int getGoogleAccountState() {
        return googleAccountState;
    }

    public void setQh360(long qh360) {
        this.qh360 = qh360;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setGoogleAccount(String googleAccount) {
        this.googleAccount = googleAccount;
    }

    public String getGoogleAccount() {
        return googleAccount;
    }

    public void setGooglePassword(String googlePassword) {
        this.googlePassword = googlePassword;
    }

    public String getGooglePassword() {
        return googlePassword;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public void setPrimaryCalendar(String primaryCalendar) {
        this.primaryCalendar = primaryCalendar;
    }

    public long getUserId() {
        return userId;
    }

    public void setBaiduName(String baiduName) {
        this.baiduName = baiduName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setQh360Name(String qh360Name) {
        this.qh360Name = qh360Name;
    }

    public void setQqWeibo(String qqWeibo) {
        this.qqWeibo = qqWeibo;
    }

    public boolean isInitAccount() {
        return initAccount;
    }

    public String getPrimaryCalendar() {
        return primaryCalendar;
    }

    public void setQqWeiboName(String qqWeiboName) {
        this.qqWeiboName = qqWeiboName;
    }

    public String getBaiduName() {
        return baiduName;
    }

    public void setQqWeiboBind(String qqWeiboBind) {
        this.qqWeiboBind = qqWeiboBind;
    }

    public long getBaidu() {
        return baidu;
    }

    public void setQqZone(String qqZone) {
        this.qqZone = qqZone;
    }

    public long getQh360() {
        return qh360;
    }

    public void setQqZoneName(String qqZoneName) {
        this.qqZoneName = qqZoneName;
    }

    public String getQh360Name() {
        return qh360Name;
    }

    public void setQqZoneBind(String qqZoneBind) {
        this.qqZoneBind = qqZoneBind;
    }

    public String getQqWeibo() {
        return qqWeibo;
    }

    public String getQqWeiboName() {
        return qqWeiboName;
    }

    public String getQqWeiboBind() {
        return qqWeiboBind;
    }

    public String getQqZone() {
        return qqZone;
    }

    public String getQqZoneName() {
        return qqZoneName;
    }

    public String getQqZoneBind() {
        return qqZoneBind;
    }

    /**
     * Returns the same field as getName.
     */
    public String getUserName() {
        return getName();
    }

    /**
     * An account made by the automatic registration is not yet bound to a name of its own.
     */
    public boolean isBound() {
        return !isInitAccount();
    }

}
