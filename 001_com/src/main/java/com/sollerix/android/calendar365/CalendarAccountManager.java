/*
 * Shows the user's own account and several external account bindings, one per row, and lets the
 * user bind or unbind them from those rows. onCreate registers a refresh broadcast receiver and
 * calls initViews, which inflates the layout, looks up the rows and ends in initAccountState; that
 * creates the AccountControl and runs the refresh methods, each of which reads the stored
 * AccountInfo and sets a row's text, visibility and click listener. Bind flows started from the
 * listeners come back through onActivityResult, which for most request codes parses a query string
 * from a returned URL, writes the values into AccountInfo, saves it and refreshes the matching
 * row. The clear methods do the reverse, blanking fields before the same refresh, and
 * accountStore, shared by all of them, stays null until initAccountState runs.
 */
package com.sollerix.android.calendar365;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.util.QQWeiboPost;
import com.sollerix.android.calendar365.util.SinaWeiboPost;
import com.sollerix.android.calendar365.util.WeiboPostDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Theme resources are applied in onThemeChanged, an override of a ThemeActivity hook; the other
 * state lives in the view fields below and in the AccountInfo held by accountStore.
 */
public class CalendarAccountManager extends ThemeActivity {
    ProgressDialog progressDialog;

    /**
     * Each row is a RelativeLayout whose label is found inside it by the shared id
     * account_manager_row_text, so the row must be looked up first. Go by the refresh methods, not
     * the names: rowSina shows the Google account, rowGallavio the weibo id binding, rowQQWeibo
     * the qh360 binding, rowOpenWeibo the QQ weibo binding and rowQQ the baidu binding.
     */
    private RelativeLayout rowBindGoogle;
    private TextView rowBindGoogleText;
    /**
     * Looked up on the activity root, not inside a row; refreshAccountStatus switches its text
     * between bind and rebind.
     */
    private TextView bindActionText;
    private RelativeLayout rowBindAccount;
    private TextView rowBindAccountText;
    private RelativeLayout rowSina;
    private TextView rowSinaText;
    private RelativeLayout rowGallavio;
    private TextView rowGallavioText;
    private TextView rowHiddenText;
    private RelativeLayout rowHidden;
    private RelativeLayout rowSinaFollow;
    private TextView rowSinaFollowText;
    private RelativeLayout rowQQ;
    private TextView rowXText;
    private RelativeLayout rowQQWeibo;
    private TextView rowQQText;
    private RelativeLayout rowOpenWeibo;
    private TextView rowQQWeiboText;
    private RelativeLayout rowOpenId;
    private TextView rowOpenIdText;
    Drawable bindIcon;
    Drawable headerIcon;
    private TextView headerTitle;

    /**
     * Created in initAccountState; every refresh and clear method fetches AccountInfo from it and
     * writes back with saveAccount, so none of them may run before initViews.
     */
    AccountControl accountStore;
    /**
     * Shared skin instance from SkinManager.getInstance, used by onThemeChanged to look up each
     * themed drawable and color list; it is set in initViews, so onThemeChanged needs that to have
     * run.
     */
    SkinManager themeManager;

    /**
     * Must run after setContentView, since it finds the separator, back button and title views in
     * the inflated layout. The title goes on the Button with id headertitle, a different view from
     * the headerTitle TextView that refreshAccountStatus fills.
     */
    private void setHeaderTitle(String title){
        ImageView im=(ImageView)this.findViewById(R.id.calendarbuttonseparate);
        im.setVisibility(View.GONE);
        ImageView btnBack=(ImageView)this.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new ActivityFinishClickListener(this));

        Button tv = (Button) this.findViewById(R.id.headertitle);
        tv.setText(title);
    }

    /**
     * Starts GoogleUnbindTask with this activity in both constructor slots and an empty argument
     * array; the flag is passed straight through and the work and result handling live in that
     * task.
     */
    final void syncAccount(boolean bindGoogleAccount) {
        new GoogleUnbindTask(this, this, bindGoogleAccount).execute(new String[0]);
    }

    /**
     * Order matters: setContentView comes first so findViewById can resolve, and initAccountState
     * comes last because its refresh calls write into the row views found here. Listeners such as
     * sinaBind are instance fields set at construction, so they already exist here even though
     * they are declared further down.
     */
    private void initViews() {
        setContentView(R.layout.calendar_account_manager);

        headerTitle = (TextView) findViewById(R.id.data_panel_header_item_text);
        headerTitle.setSelected(true);
        
        themeManager = SkinManager.getInstance(this);
        headerIcon = themeManager.getDrawable(R.drawable.header_icon_bg);
        
        setHeaderTitle(getResources().getString(R.string.title_calendar_account_manager_activity));
        rowBindGoogle = ((RelativeLayout) findViewById(R.id.account_manager_bind_layout));
        rowBindGoogleText = ((TextView) rowBindGoogle.findViewById(R.id.account_manager_row_text));
        rowBindGoogleText.setText(R.string.account_manager_bind_google);
        rowBindGoogle.setOnClickListener(new MultiCalendarOpenListener(CalendarAccountManager.this));

        rowBindAccount = ((RelativeLayout) findViewById(R.id.account_manager_bind_action_layout));
        rowBindAccountText = ((TextView) rowBindAccount.findViewById(R.id.account_manager_row_text));
        rowBindAccountText.setText(R.string.account_manager_bind_weibo365);
        rowBindAccount.setOnClickListener(new AccountEditClickListener(this));

        bindActionText = ((TextView) this.findViewById(R.id.account_manager_bind_action_text));
        // The label gets its own listener, separate from the one on rowBindAccount, so the two
        // views start different actions.
        bindActionText.setOnClickListener(new AccountBindClickListener(this));

        rowSina = ((RelativeLayout) findViewById(R.id.account_manager_sina_layout));
        rowSinaText = ((TextView) rowSina.findViewById(R.id.account_manager_row_text));
        // Only the starting listener; updateWeiboBinding replaces it with sinaUnbind once a Google
        // account is stored and not in state 2.
        rowSina.setOnClickListener(sinaBind);

        // These five rows get no listener here; the matching refresh method assigns a bind or
        // unbind listener each time it runs.
        rowGallavio = ((RelativeLayout) findViewById(R.id.account_manager_gallavio_layout));
        rowGallavioText = ((TextView) rowGallavio.findViewById(R.id.account_manager_row_text));

        rowQQ = ((RelativeLayout) findViewById(R.id.account_manager_qq_layout));
        rowXText = ((TextView) rowQQ.findViewById(R.id.account_manager_row_text));
        
        rowQQWeibo = ((RelativeLayout) findViewById(R.id.account_manager_qq_weibo_layout));
        rowQQText = ((TextView) rowQQWeibo.findViewById(R.id.account_manager_row_text));
      
        rowOpenWeibo = ((RelativeLayout) findViewById(R.id.account_manager_open_weibo_layout));
        rowQQWeiboText = ((TextView) rowOpenWeibo.findViewById(R.id.account_manager_row_text));

        rowOpenId = ((RelativeLayout) findViewById(R.id.account_manager_qq_zone_layout));
        rowOpenIdText = ((TextView) rowOpenId.findViewById(R.id.account_manager_row_text));

        rowHidden = ((RelativeLayout) findViewById(R.id.account_manager_hidden_layout));
        // Starts GONE; its listener is attached and onThemeChanged still styles it, so showing it
        // needs only a visibility change.
        rowHidden.setVisibility(View.GONE);
        rowHiddenText = ((TextView) rowHidden.findViewById(R.id.account_manager_row_text));
        rowHidden.setOnClickListener(hiddenRowListener);

        rowSinaFollow = ((RelativeLayout) findViewById(R.id.account_manager_sina_follow_layout));
        // Also starts GONE; unlike the binding rows, its label is fixed here instead of being set
        // by a refresh method.
        rowSinaFollow.setVisibility(View.GONE);
        rowSinaFollowText = ((TextView) rowSinaFollow.findViewById(R.id.account_manager_row_text));
        rowSinaFollowText.setText(R.string.account_manager_weibo_follow);
        rowSinaFollow.setOnClickListener(sinaFollowListener);

        initAccountState();
    }

    /**
     * accountStore must be assigned before the refresh calls, all of which read it, and
     * startAutoRegister runs on the new AccountControl before anything is displayed.
     * updateWeiboBinding gets false so no toast appears on screen open; only the Google-bind
     * result in onActivityResult passes true.
     */
    private void initAccountState() {

        accountStore = new AccountControl(this);

        accountStore.startAutoRegister();

        refreshAccountStatus();
        updateWeiboBinding(false);
        refreshSinaRow();
        refreshQQRow();
        refreshGallavioRow();
        refreshQQWeiboRow();
        refreshOpenIdRow();
    }

    /**
     * A field initializer, so the receiver exists before onCreate registers it; onDestroy
     * unregisters this same instance.
     */
    private AccountRefreshReceiver refreshReceiver = new AccountRefreshReceiver(this);

    /**
     * Each clear method follows the same steps: fetch, blank, save, then refresh the row that
     * reads those fields. Here an empty qqWeibo makes refreshQQWeiboRow show the bind prompt on
     * rowOpenWeibo with qqWeiboBindListener.
     */
    final void clearQQWeibo() {
        AccountInfo accountInfo = accountStore.getAccount();
        accountInfo.setQqWeibo("");
        accountInfo.setQqWeiboBind("");
        accountInfo.setQqWeiboName("");
        accountStore.saveAccount(accountInfo);

        refreshQQWeiboRow();
    }

    /**
     * refreshOpenIdRow keys on getQqZone, so blanking qqZone is what returns rowOpenId to its bind
     * prompt; the name and bind value are emptied alongside.
     */
    final void clearOpenId() {
        AccountInfo accountInfo = accountStore.getAccount();
        accountInfo.setQqZoneBind("");
        accountInfo.setQqZoneName("");
        accountInfo.setQqZone("");
        accountStore.saveAccount(accountInfo);

        refreshOpenIdRow();
    }

    /**
     * refreshQQRow tests getBaiduName, not the numeric id, so the empty name is what brings back
     * the bind prompt; the id is reset to 0 to match.
     */
    final void clearQQ() {
        AccountInfo accountInfo = accountStore.getAccount();
        accountInfo.setBaidu(0);
        accountInfo.setBaiduName("");
        accountStore.saveAccount(accountInfo);

        refreshQQRow();
    }

    /**
     * Same shape for qh360: refreshGallavioRow tests getQh360Name and draws on rowQQWeibo, so the
     * empty name reverts that row, and the numeric id goes to 0.
     */
    final void clearGallavio() {
        AccountInfo accountInfo = accountStore.getAccount();
        accountInfo.setQh360(0);
        accountInfo.setQh360Name("");
        accountStore.saveAccount(accountInfo);

        refreshGallavioRow();
    }

    /**
     * Blanks the weibo id, screen name and both token parts; refreshSinaRow tests getWeiboId, so
     * rowGallavio goes back to its bind prompt. Only that row is redrawn here.
     */
    final void clearSinaWeibo() {
        AccountInfo accountInfo = accountStore.getAccount();
        accountInfo.setWeiboId("");
        accountInfo.setScreenName("");
        accountInfo.setWeiboToken("");
        accountInfo.setWeiboTokenSecret("");
        accountStore.saveAccount(accountInfo);

        refreshSinaRow();
    }

    /**
     * Built at construction with this activity, before initViews attaches it to rowSinaFollow; the
     * next field goes on rowHidden the same way.
     */
    View.OnClickListener sinaFollowListener = new FriendManagerOpenListener(this);

    View.OnClickListener hiddenRowListener = new OutlookBindClickListener(this);

    /**
     * Builds the message from two string resources on separate lines, with the whole second line
     * drawn red, and shows it in a dialog whose confirm button goes to AccountDialogOkListener and
     * whose cancel button goes to DismissDialogListener.
     */
    final void showUnbindDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_unbind_account, null);
        TextView timeZoneText = (TextView) view.findViewById(R.id.unbind_dialog_text1);

        timeZoneText.setText(R.string.unbind_dialog_message);
        timeZoneText.append("\n");
        String appendtext = getString(R.string.unbind_dialog_message_2);
        SpannableStringBuilder style = new SpannableStringBuilder(appendtext);
        // The span runs from index 0 to the length of the second string, so a 10-character string
        // is colored over 0..10; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge
        // from taking the red color.
        style.setSpan(new ForegroundColorSpan(Color.RED), 0, appendtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended as a SpannableStringBuilder so the red span travels with the text; appending
        // the plain string from getString would carry no color.
        timeZoneText.append(style);
        new AlertDialog.Builder(this).setTitle(R.string.unbind_dialog_title).setView(view)
                .setPositiveButton(R.string.sure, new AccountDialogOkListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this)).show();
    }

    /**
     * Asks the Android AccountManager for a token of type "cl" from an account of type
     * "com.google", with no required features and no option bundles. Passing this activity lets
     * the framework show its own account choice or creation screens; the result reaches
     * AccountAuthCallback, and the null handler makes that callback run on the main thread.
     */
    final void bindGoogleAccount() {
        AccountManager.get(this).getAuthTokenByFeatures(
                "com.google",
                "cl",
                null,
                CalendarAccountManager.this,
                null,
                null,
                new AccountAuthCallback(this),
                null);
    }

    /**
     * The URL carries the stored user id and password as query parameters. Request code 4 ties the
     * web view's answer to case 4 of onActivityResult, which treats result code 1 as success.
     */
    final void openGoogleBindWebView() {
        String url = "http://calendar-service.example/google-account-bind.do" + "?userid=" + accountStore.getAccount().getUserId()
                + "&password=" + accountStore.getAccount().getPassword();
        Intent intent = new Intent(this, CalendarAccountWebView.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, 4);
    }

    /**
     * Listener names do not follow the rows they land on; go by where the refresh methods attach
     * them. rowBindAccountListener and openWeiboListener serve rowQQWeibo, gallavioListener serves
     * rowGallavio, qqListener serves rowQQ, qqWeiboListener serves rowOpenWeibo and openIdListener
     * serves rowOpenId.
     */
    View.OnClickListener qqWeiboListener = new QQUnbindClickListener(this);
    View.OnClickListener openIdListener = new QZUnbindClickListener(this);
    View.OnClickListener qqListener = new BaiduUnbindClickListener(this);
    View.OnClickListener gallavioListener = new WeiboUnbindClickListener(this);
    View.OnClickListener rowBindAccountListener = new Qh360UnbindClickListener(this);
    View.OnClickListener openWeiboListener = new Qh360BindClickListener(this);

    /**
     * The bind counterparts: qqWeiboBindListener goes on rowOpenWeibo, openIdBindListener on
     * rowOpenId, qqBindListener on rowQQ and gallavioBindListener on rowGallavio, while sinaBind
     * and sinaUnbind are swapped on rowSina by updateWeiboBinding.
     */
    View.OnClickListener qqWeiboBindListener = new QtBindClickListener(this);
    View.OnClickListener openIdBindListener = new QzBindClickListener(this);
    View.OnClickListener qqBindListener = new BaiduBindClickListener(this);
    View.OnClickListener gallavioBindListener = new WeiboBindClickListener(this);
    View.OnClickListener sinaBind = new AccountActionClickListener(this);
    View.OnClickListener sinaUnbind = new AccountUnbindClickListener(this);

    View.OnTouchListener rowTouchListener = new ButtonHighlightTouchListener(this);

    // 主题变更
    @Override
    protected void onThemeChanged() {
        // Re-applies the themed resources through findViewById rather than the cached fields, so
        // it needs the layout inflated and themeManager set by initViews. Each row below gets the
        // same steps: background, icon, label color and arrow, with only the icon differing per
        // row.
        LinearLayout ll = (LinearLayout) findViewById(R.id.data_panel_header_layout);
        ll.setBackgroundDrawable(themeManager.getDrawable(R.drawable.week_header_bg));
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.data_panel_layout);
        rl.setBackgroundDrawable(themeManager.getDrawable(R.drawable.calendar_bg_pattern));

        Button btn = (Button) findViewById(R.id.headertitle);
        btn.setTextColor(themeManager.getColorStateList(R.color.calendar_btn));
        ImageView iv = (ImageView) findViewById(R.id.btnBack);
        iv.setImageDrawable(themeManager.getDrawable(R.drawable.calendar_back));
        iv.setBackgroundDrawable(themeManager.getDrawable(R.drawable.theme_head_button_bg));

        // rowHiddenText is the same view that rl_hidden's label lookup finds further down, so the
        // row font color set there replaces the header color set here.
        headerTitle.setTextColor(themeManager.getColorStateList(R.color.header_title_font_color));
        rowHiddenText.setTextColor(themeManager.getColorStateList(R.color.header_title_font_color));

        RelativeLayout rl_bindaccount = (RelativeLayout) findViewById(R.id.account_manager_bind_action_layout);
        rl_bindaccount.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_row_bg));
        ((ImageView) rl_bindaccount.findViewById(R.id.account_manager_row_icon))
                .setImageDrawable(themeManager.getDrawable(R.drawable.account_manager_icon_weiboread));
        ((TextView) rl_bindaccount.findViewById(R.id.account_manager_row_text)).setTextColor(themeManager.getColorStateList(R.color.account_manager_row_font_color));
        ((ImageView) rl_bindaccount.findViewById(R.id.account_manager_row_arrow)).setImageDrawable(themeManager.getDrawable(R.drawable.repository_selector_arrow));
        
        TextView tv_bindaction = (TextView) findViewById(R.id.account_manager_bind_action_text);
        tv_bindaction.setTextColor(themeManager.getColorStateList(R.color.account_manager_row_font_color));
        tv_bindaction.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_bind_bg));

        RelativeLayout rl_sina = (RelativeLayout) findViewById(R.id.account_manager_sina_layout);
        rl_sina.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_row_bg));
        ((ImageView) rl_sina.findViewById(R.id.account_manager_row_icon)).setImageDrawable(themeManager
                .getDrawable(R.drawable.account_manager_icon_weibo));
        ((TextView) rl_sina.findViewById(R.id.account_manager_row_text)).setTextColor(themeManager.getColorStateList(R.color.account_manager_row_font_color));
        ((ImageView) rl_sina.findViewById(R.id.account_manager_row_arrow)).setImageDrawable(themeManager.getDrawable(R.drawable.repository_selector_arrow));

        
        RelativeLayout rl_qq = (RelativeLayout) findViewById(R.id.account_manager_qq_layout);
        rl_qq.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_row_bg));
        ((ImageView) rl_qq.findViewById(R.id.account_manager_row_icon)).setImageDrawable(themeManager
                .getDrawable(R.drawable.account_manager_icon_qq));
        ((TextView) rl_qq.findViewById(R.id.account_manager_row_text)).setTextColor(themeManager.getColorStateList(R.color.account_manager_row_font_color));
        ((ImageView) rl_qq.findViewById(R.id.account_manager_row_arrow)).setImageDrawable(themeManager.getDrawable(R.drawable.repository_selector_arrow));

        RelativeLayout rl_qqweibo = (RelativeLayout) findViewById(R.id.account_manager_qq_weibo_layout);
        rl_qqweibo.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_row_bg));
        ((ImageView) rl_qqweibo.findViewById(R.id.account_manager_row_icon))
                .setImageDrawable(themeManager.getDrawable(R.drawable.account_manager_icon_qq_weibo));
        ((TextView) rl_qqweibo.findViewById(R.id.account_manager_row_text)).setTextColor(themeManager.getColorStateList(R.color.account_manager_row_font_color));
        ((ImageView) rl_qqweibo.findViewById(R.id.account_manager_row_arrow)).setImageDrawable(themeManager.getDrawable(R.drawable.repository_selector_arrow));
  
        RelativeLayout rl_openweibo = (RelativeLayout) findViewById(R.id.account_manager_open_weibo_layout);
        rl_openweibo.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_row_bg));
        ((ImageView) rl_openweibo.findViewById(R.id.account_manager_row_icon))
                .setImageDrawable(themeManager.getDrawable(R.drawable.account_manager_icon_qq_weibo1));
        ((TextView) rl_openweibo.findViewById(R.id.account_manager_row_text)).setTextColor(themeManager
                .getColorStateList(R.color.account_manager_row_font_color));
        ((ImageView) rl_openweibo.findViewById(R.id.account_manager_row_arrow)).setImageDrawable(themeManager.getDrawable(R.drawable.repository_selector_arrow));

        RelativeLayout rl_open = (RelativeLayout) findViewById(R.id.account_manager_qq_zone_layout);
        rl_open.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_row_bg));
        ((ImageView) rl_open.findViewById(R.id.account_manager_row_icon)).setImageDrawable(themeManager
                .getDrawable(R.drawable.account_manager_icon_qq_zone));
        ((TextView) rl_open.findViewById(R.id.account_manager_row_text)).setTextColor(themeManager.getColorStateList(R.color.account_manager_row_font_color));
        ((ImageView) rl_open.findViewById(R.id.account_manager_row_arrow)).setImageDrawable(themeManager.getDrawable(R.drawable.repository_selector_arrow));

        RelativeLayout rl_gallavio = (RelativeLayout) findViewById(R.id.account_manager_gallavio_layout);
        rl_gallavio.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_row_bg));
        ((ImageView) rl_gallavio.findViewById(R.id.account_manager_row_icon)).setImageDrawable(themeManager
                .getDrawable(R.drawable.account_manager_icon_sina));
        ((TextView) rl_gallavio.findViewById(R.id.account_manager_row_text)).setTextColor(themeManager.getColorStateList(R.color.account_manager_row_font_color));
        ((ImageView) rl_gallavio.findViewById(R.id.account_manager_row_arrow)).setImageDrawable(themeManager.getDrawable(R.drawable.repository_selector_arrow));

        RelativeLayout rl_follow = (RelativeLayout) findViewById(R.id.account_manager_sina_follow_layout);
        rl_follow.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_row_bg));
        ((ImageView) rl_follow.findViewById(R.id.account_manager_row_icon)).setImageDrawable(themeManager
                .getDrawable(R.drawable.account_manager_icon_follow));
        ((TextView) rl_follow.findViewById(R.id.account_manager_row_text)).setTextColor(themeManager.getColorStateList(R.color.account_manager_row_font_color));
        ((ImageView) rl_follow.findViewById(R.id.account_manager_row_arrow)).setImageDrawable(themeManager.getDrawable(R.drawable.repository_selector_arrow));

        // The hidden row gets background, label color and arrow but no icon, unlike the other
        // rows.
        RelativeLayout rl_hidden = (RelativeLayout) findViewById(R.id.account_manager_hidden_layout);
        rl_hidden.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_row_bg));
        ((TextView) rl_hidden.findViewById(R.id.account_manager_row_text)).setTextColor(themeManager.getColorStateList(R.color.account_manager_row_font_color));
        ((ImageView) rl_hidden.findViewById(R.id.account_manager_row_arrow)).setImageDrawable(themeManager.getDrawable(R.drawable.repository_selector_arrow));

        RelativeLayout rl_google = (RelativeLayout) findViewById(R.id.account_manager_bind_layout);
        rl_google.setBackgroundDrawable(themeManager.getDrawable(R.drawable.account_manager_row_bg));
        ((ImageView) rl_google.findViewById(R.id.account_manager_row_icon)).setImageDrawable(themeManager
                .getDrawable(R.drawable.account_manager_icon_google));
        ((TextView) rl_google.findViewById(R.id.account_manager_row_text)).setTextColor(themeManager.getColorStateList(R.color.account_manager_row_font_color));
        ((ImageView) rl_google.findViewById(R.id.account_manager_row_arrow)).setImageDrawable(themeManager.getDrawable(R.drawable.repository_selector_arrow));
    }

    /**
     * Drives rowSina from the Google account saved in AccountInfo. An empty value or the text
     * "null" shows the not-bound label with sinaBind; state 2 shows "google" plus the unactivated
     * label, still with sinaBind; anything else shows the bound label plus the account and
     * switches to sinaUnbind. With unbind true, that last case also toasts the account, as case 4
     * of onActivityResult requests after a bind.
     */
    public void updateWeiboBinding(boolean unbind) {
        ScheduleDao scheduleDao = new ScheduleDao(this);
        if (scheduleDao.getAllCalendars().size() == 1) {
            rowBindGoogle.setVisibility(View.GONE);
        } else {
            rowBindGoogle.setVisibility(View.GONE);
        }
        AccountInfo accountInfo = accountStore.getAccount();
        // Surrounding spaces are trimmed first, so a value of only spaces counts as not bound.
        String googleAccount = accountInfo.getGoogleAccount().trim();
        if (googleAccount == null || googleAccount.length() <= 0 || googleAccount.equals("null")) {
            rowSinaText.setText(R.string.account_manager_not_bind_google);
            rowSina.setOnClickListener(sinaBind);
        } else {
            // Example: account "user1" with state 2 gives "google" followed by the unactivated
            // text, and tapping the row still starts binding.
            if (accountInfo.getGoogleAccountState() == 2) {
                rowSinaText.setText("google" + getString(R.string.account_manager_account_unactived));
                rowSina.setOnClickListener(sinaBind);
            } else {
                rowSinaText.setText(getString(R.string.account_manager_account_bind) + googleAccount);
                if (unbind) {
                    Toast.makeText(this, getString(R.string.config_cloud_account) + ":" + googleAccount, Toast.LENGTH_SHORT).show();
                }
                rowSina.setOnClickListener(sinaUnbind);
            }
        }
    }

    /**
     * 根据当前帐号状态刷新标题和绑定按钮的文字
     */
    public void refreshAccountStatus() {
        // Three cases: a registered account (user id above 0 and not the init account) puts its
        // name in the header with the rebind action; otherwise a stored weibo id puts the screen
        // name there, also with rebind; with neither, the header shows the unbound title and the
        // action offers binding. rowBindAccountText reads bind_weibo365 in the first two cases and
        // click-to-bind in the third.
        AccountInfo accountInfo = accountStore.getAccount();
        if (accountInfo.getUserId() > 0 && !accountInfo.isInitAccount()) {
            headerTitle.setText(getString(R.string.account_manager_bind_action) + ": " + accountInfo.getName());
            rowBindAccountText.setText(R.string.account_manager_bind_weibo365);
            bindActionText.setText(R.string.account_manager_rebind);
            
            ScheduleDao sd = new ScheduleDao(this);
            if (sd.getAllCalendars().size() == 1) {
                rowBindGoogle.setVisibility(View.GONE);
            } else {
                rowBindGoogle.setVisibility(View.GONE);
            }
        } else {
            String weiboId = accountInfo.getWeiboId();
            if (weiboId != null && weiboId.length() > 0) {
                headerTitle.setText(getString(R.string.account_manager_bind_weibo) + ": " + accountInfo.getScreenName());
                rowBindAccountText.setText(R.string.account_manager_bind_weibo365);
                bindActionText.setText(R.string.account_manager_rebind);
            } else {
                headerTitle.setText(R.string.account_manager_title_unbind);
                rowBindAccountText.setText(R.string.account_manager_click_to_bind);
                bindActionText.setText(R.string.account_manager_bind);
            }
            rowBindGoogle.setVisibility(View.GONE);
        }
    }

    /**
     * The five row methods from here to refreshSinaRow share one rule. Empty id: row visible with
     * the bind label and bind listener. Id present with a registered account (user id above 0, not
     * init): row visible with the bound label followed by the stored name, and the unbind
     * listener. Id present without one: row hidden. Example: qqZone "abc" with user id 0 gives
     * GONE.
     */
    public void refreshOpenIdRow() {
        AccountInfo accountInfo = accountStore.getAccount();
        String weiboId = accountInfo.getQqZone();
        if (weiboId == null || weiboId.length() <= 0) {
            rowOpenId.setVisibility(View.VISIBLE);
            rowOpenIdText.setText(R.string.account_manager_bind_qq_zone365);
            rowOpenId.setOnClickListener(openIdBindListener);
        } else if (accountInfo.getUserId() > 0 && !accountInfo.isInitAccount()) {
            rowOpenId.setVisibility(View.VISIBLE);
            rowOpenIdText.setText(R.string.account_manager_account_bind);
            // append puts the stored name right after the bound label set on the line above.
            rowOpenIdText.append(accountInfo.getQqZoneName());
            rowOpenId.setOnClickListener(openIdListener);
        } else {
            rowOpenId.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule keyed on getQqWeibo, drawn on rowOpenWeibo through rowQQWeiboText.
     */
    public void refreshQQWeiboRow() {
        AccountInfo accountInfo = accountStore.getAccount();
        String weiboId = accountInfo.getQqWeibo();
        if (weiboId == null || weiboId.length() <= 0) {
            rowOpenWeibo.setVisibility(View.VISIBLE);
            rowQQWeiboText.setText(R.string.account_manager_bind_qt365);
            rowOpenWeibo.setOnClickListener(qqWeiboBindListener);
        } else if (accountInfo.getUserId() > 0 && !accountInfo.isInitAccount()) {
            rowOpenWeibo.setVisibility(View.VISIBLE);
            rowQQWeiboText.setText(R.string.account_manager_account_bind);
            rowQQWeiboText.append(accountInfo.getQqWeiboName());
            rowOpenWeibo.setOnClickListener(qqWeiboListener);
        } else {
            rowOpenWeibo.setVisibility(View.GONE);
        }
    }

    /**
     * Keyed on getBaiduName rather than the numeric id, so a non-zero id with an empty name still
     * shows the bind prompt; drawn on rowQQ through rowXText.
     */
    public void refreshQQRow() {

        AccountInfo accountInfo = accountStore.getAccount();
        String weiboId = accountInfo.getBaiduName();
        if (weiboId == null || weiboId.length() <= 0) {
            rowQQ.setVisibility(View.VISIBLE);
            rowXText.setText(R.string.account_manager_bind_qq365);
            rowQQ.setOnClickListener(qqBindListener);
        } else if (accountInfo.getUserId() > 0 && !accountInfo.isInitAccount()) {
            rowQQ.setVisibility(View.VISIBLE);
            rowXText.setText(R.string.account_manager_account_bind);
            rowXText.append(accountInfo.getBaiduName());
            rowQQ.setOnClickListener(qqListener);
        } else {
            rowQQ.setVisibility(View.GONE);
        }
    }


    /**
     * Keyed on getQh360Name and drawn on rowQQWeibo through rowQQText; openWeiboListener binds and
     * rowBindAccountListener unbinds.
     */
    public void refreshGallavioRow() {
        AccountInfo accountInfo = accountStore.getAccount();
        String weiboId = accountInfo.getQh360Name();
        if (weiboId == null || weiboId.length() <= 0) {
            rowQQWeibo.setVisibility(View.VISIBLE);
            rowQQText.setText(R.string.account_manager_bind_qh360);
            rowQQWeibo.setOnClickListener(openWeiboListener);
        } else if (accountInfo.getUserId() > 0 && !accountInfo.isInitAccount()) {
            rowQQWeibo.setVisibility(View.VISIBLE);
            rowQQText.setText(R.string.account_manager_account_bind);
            rowQQText.append(accountInfo.getQh360Name());
            rowQQWeibo.setOnClickListener(rowBindAccountListener);
        } else {
            rowQQWeibo.setVisibility(View.GONE);
        }
    }


    /**
     * Keyed on getWeiboId and drawn on rowGallavio through rowGallavioText with the screen name;
     * refreshAccountStatus reads the same id for the header.
     */
    public void refreshSinaRow() {
        AccountInfo accountInfo = accountStore.getAccount();
        String weiboId = accountInfo.getWeiboId();
        if (weiboId == null || weiboId.length() <= 0) {
            rowGallavio.setVisibility(View.VISIBLE);
            rowGallavioText.setText(R.string.account_manager_bind_sina);
            rowGallavio.setOnClickListener(gallavioBindListener);
        } else if (accountInfo.getUserId() > 0 && !accountInfo.isInitAccount()) {
            rowGallavio.setVisibility(View.VISIBLE);
            rowGallavioText.setText(R.string.account_manager_account_bind);
            rowGallavioText.append(accountInfo.getScreenName());
            rowGallavio.setOnClickListener(gallavioListener);
        } else {
            rowGallavio.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the request code each child activity was started with, treating result code 1
     * as success rather than RESULT_OK. Unlisted request codes and other result codes change
     * nothing. Most bind cases read a "url" extra, parse its query string the same way, save
     * chosen values into AccountInfo and refresh one row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        System.out.println("AccountManager requestCode : " + requestCode + ", resultCode : " + resultCode);
        super.onActivityResult(requestCode, resultCode, result);
        
        switch (requestCode) {
        case 0:
        case 1:
        case 2:
        case 5:
            // Codes 0, 1, 2 and 5 share one path: on success the header, the Google row and the
            // weibo row are redrawn from stored data, and nothing is read from the result intent.
            switch (resultCode) {
            case 1:
                refreshAccountStatus();
                updateWeiboBinding(false);
                refreshSinaRow();
                break;
            default:
                break;
            }
            break;
        case 3:
            if (resultCode == 1) {
                // Everything after the first '?' is split on '&', and each piece is split at its
                // first '=' into key and value. Example: "x?weiboId=12&token=ab&flag" gives
                // weiboId=12 and token=ab, while "flag" has no '=' and is dropped. A later
                // duplicate key replaces an earlier one, values are kept as they appear, and with
                // no '?' indexOf gives -1 so the whole string is parsed.
                String url = result.getStringExtra("url");
                int pos = url.indexOf('?');
                String paramStr = url.substring(pos + 1);
                String[] params = paramStr.split("&");
                Map<String, String> paramsMap = new HashMap<String, String>();
                for (int i = 0; i < params.length; ++i) {
                    pos = params[i].indexOf('=');
                    if (pos != -1) {
                        String key = params[i].substring(0, pos);
                        String value = params[i].substring(pos + 1);
                        paramsMap.put(key, value);
                    }
                }
                // Only the weibo id is checked; when it is missing a failure toast is shown and
                // the break leaves AccountInfo untouched.
                if (!paramsMap.containsKey("weiboId")) {
                    Toast.makeText(this, "绑定失败！", Toast.LENGTH_LONG).show();
                    break;
                }
                String weiboId = paramsMap.get("weiboId");
                String token = paramsMap.get("token");
                String tokenSecret = paramsMap.get("token_secret");
                String screenName = paramsMap.get("screen_name");
                System.out.println("before decode : " + screenName);
                // The screen name's bytes and "UTF-8" go through c.a, and its return value is what
                // gets stored and later shown on the row.
                screenName = com.gallavio.util.c.a(screenName.getBytes(), "UTF-8");
                System.out.println("after decode : " + screenName);
                AccountInfo accountInfo = accountStore.getAccount();
                accountInfo.setScreenName(screenName);
                accountInfo.setWeiboId(weiboId);
                accountInfo.setWeiboToken(token);
                accountInfo.setWeiboTokenSecret(tokenSecret);
                accountStore.saveAccount(accountInfo);
                refreshSinaRow();
                // The follow extra defaults to false when absent, so following runs only when the
                // web view set it.
                if (result.getBooleanExtra("follow", false)) {
                    SinaWeiboPost.followWeibo(this);
                }

                // After the bind is saved, a post dialog opens with a fixed message and the new
                // screen name.
                String feedMessage = "日历只是用来看日期的吗？该升级你的日历了：@示例应用，快来试试吧！"
                        + "http://link.example/app";
                WeiboPostDialog.showPostDialog(this, screenName, feedMessage, true);
            }
            break;
        case 4:
            switch (resultCode) {
            case 1:
                // true makes updateWeiboBinding toast the newly bound account; a full sync is then
                // requested through SyncScheduler.
                updateWeiboBinding(true);
                new com.gallavio.sync.adapter.SyncScheduler(this).requestFullSync();
                break;
            default:
                break;
            }
            break;
        case 9:
            if (resultCode == 1) {
                // Same query parsing as case 3; here the name comes from screen_name and the id
                // from weibo_id, stored as the QQ weibo fields before rowOpenWeibo is redrawn.
                String url2 = result.getStringExtra("url");
                int pos2 = url2.indexOf('?');
                String paramStr2 = url2.substring(pos2 + 1);
                String[] params2 = paramStr2.split("&");
                Map<String, String> paramsMap2 = new HashMap<String, String>();
                for (int i = 0; i < params2.length; ++i) {
                    pos2 = params2[i].indexOf('=');
                    if (pos2 != -1) {
                        String key = params2[i].substring(0, pos2);
                        String value = params2[i].substring(pos2 + 1);
                        paramsMap2.put(key, value);
                    }
                }
                String screenName = paramsMap2.get("screen_name");

                screenName = com.gallavio.util.c.a(screenName.getBytes(), "UTF-8");
                System.out.println("after decode : " + screenName);
                AccountInfo accountInfo = accountStore.getAccount();
                accountInfo.setQqWeiboName(screenName);
                accountInfo.setQqWeibo(paramsMap2.get("weibo_id"));
                accountStore.saveAccount(accountInfo);
                refreshQQWeiboRow();
                // As in case 3, the follow extra defaults to false, and only a true value leads to
                // QQWeiboPost.checkLogin.
                if (result.getBooleanExtra("follow", false)) {
                    QQWeiboPost.checkLogin(this);
                }
            }
            break;
        case 10:
            if (resultCode == 1) {
                // Case 10 parses the same way, stores open_id and screen_name as the QQ zone
                // fields and resets the zone bind value to an empty string.
                String url = result.getStringExtra("url");
                int pos = url.indexOf('?');
                String paramStr = url.substring(pos + 1);
                String[] params = paramStr.split("&");
                Map<String, String> paramsMap = new HashMap<String, String>();
                for (int i = 0; i < params.length; ++i) {
                    pos = params[i].indexOf('=');
                    if (pos != -1) {
                        String key = params[i].substring(0, pos);
                        String value = params[i].substring(pos + 1);
                        paramsMap.put(key, value);
                    }
                }
                String screenName = paramsMap.get("screen_name");
                screenName = com.gallavio.util.c.a(screenName.getBytes(), "UTF-8");
                System.out.println("after decode : " + screenName);
                AccountInfo accountInfo = accountStore.getAccount();
                accountInfo.setQqZoneName(screenName);
                accountInfo.setQqZone(paramsMap.get("open_id"));
                accountInfo.setQqZoneBind("");
                accountStore.saveAccount(accountInfo);
                refreshOpenIdRow();
            }
            break;
        case 7:
            if (resultCode == 1) {
                String url = result.getStringExtra("url");
                int pos = url.indexOf('?');
                String paramStr = url.substring(pos + 1);
                String[] params = paramStr.split("&");
                Map<String, String> paramsMap = new HashMap<String, String>();
                for (int i = 0; i < params.length; ++i) {
                    pos = params[i].indexOf('=');
                    if (pos != -1) {
                        String key = params[i].substring(0, pos);
                        String value = params[i].substring(pos + 1);
                        paramsMap.put(key, value);
                    }
                }
                // Cases 7 and 8 read one parameter, s, holding an id and a name joined by a colon.
                // Example: "123:abc" has its colon at index 3, giving id 123 and name "abc"; the
                // split is at the first colon, so "123:a:b" gives name "a:b". Long.parseLong
                // throws NumberFormatException when the part before the colon is not a number.
                String screenName = paramsMap.get("s");

                screenName = com.gallavio.util.c.a(screenName.getBytes(), "UTF-8");
                System.out.println("after decode : " + screenName);
                AccountInfo accountInfo = accountStore.getAccount();
                accountInfo.setBaidu(Long.parseLong(screenName.substring(0, screenName.indexOf(':'))));
                accountInfo.setBaiduName(screenName.substring(screenName.indexOf(':') + 1));
                accountStore.saveAccount(accountInfo);
                refreshQQRow();
            }
            break;
        case 8:
            if (resultCode == 1) {
                String url = result.getStringExtra("url");
                int pos = url.indexOf('?');
                String paramStr = url.substring(pos + 1);
                String[] params = paramStr.split("&");
                Map<String, String> paramsMap = new HashMap<String, String>();
                for (int i = 0; i < params.length; ++i) {
                    pos = params[i].indexOf('=');
                    if (pos != -1) {
                        String key = params[i].substring(0, pos);
                        String value = params[i].substring(pos + 1);
                        paramsMap.put(key, value);
                    }
                }
                String screenName = paramsMap.get("s");

                screenName = com.gallavio.util.c.a(screenName.getBytes(), "UTF-8");
                System.out.println("after decode : " + screenName);
                AccountInfo accountInfo = accountStore.getAccount();
                // Same split as case 7 but into the qh360 fields, with rowQQWeibo redrawn through
                // refreshGallavioRow.
                accountInfo.setQh360(Long.parseLong(screenName.substring(0, screenName.indexOf(':'))));
                accountInfo.setQh360Name(screenName.substring(screenName.indexOf(':') + 1));
                accountStore.saveAccount(accountInfo);
                refreshGallavioRow();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, and initViews calls
        // setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Broadcasts with this action reach refreshReceiver while the activity lives, and
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("when.intent.refresh.calendaraccountmanager");
        getBaseContext().registerReceiver(refreshReceiver, filter);

        // initViews, and with it the first account load and row refresh, runs before
        // super.onCreate.
        initViews();

        super.onCreate(savedInstanceState);
    }

    /**
     * Returning false keeps the options menu from being shown, even though the superclass still
     * gets to populate it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate before the superclass teardown runs.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

}
