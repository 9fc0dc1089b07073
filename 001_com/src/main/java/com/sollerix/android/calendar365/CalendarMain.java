/*
 * Hosts the calendar screens as tabs with a hidden tab bar and decides which one opens first.
 * onCreate updates analytics and usage preferences, handles a redirect to FriendManager or a "tab"
 * extra, and starts AlarmService. It then either adds the guide tab and calls setupTabs at once,
 * or adds a placeholder tab and, unless a start password dialog is shown, posts DelayedTabSetup
 * after 500 ms. setupTabs adds four screens after tab 0, so their indexes are 1 to 4. onDestroy
 * releases shared stores and can open a saved package file.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;

import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.ProvideMessageForWeiboRequest;
import com.sina.weibo.sdk.api.ProvideMessageForWeiboResponse;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.sollerix.android.calendar365.entities.CalendarSelection;
import com.sollerix.android.calendar365.friends.FriendManager;
import com.sollerix.android.calendar365.b.LocationHelper;
import com.sollerix.android.calendar365.preference.DefaultPreferences;
import com.sollerix.android.calendar365.preference.IntroPreferences;
import com.sollerix.android.calendar365.service.AlarmService;
import com.sollerix.android.calendar365.theme.ThemeRegistry;
import com.sollerix.android.calendar365.net.AccountControl;

import java.io.File;
import java.util.Calendar;

public class CalendarMain extends TabActivity implements IWeiboHandler.Request {

	/**
	 * A value of 0 means no start tab has been chosen yet, and setupTabs reads the saved start
	 * page only in that case.
	 */
	private TabHost tabHost;
	private int currentTab = 0;
	private boolean firstLaunch;

	private CalendarSelection eventStore = CalendarSelection.getInstance();
	private boolean exitPressed = false;

	boolean initialized = false;

	private IWXAPI weixinApi;

	private void initWeixin() {
		
		weixinApi = WXAPIFactory.createWXAPI(this,
				"YOUR_WEIXIN_APP_ID", true);
		weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	/**
	 * Returns true only when "isSetup" is true in the "startPasswd" preferences. The OK listener
	 * gets the stored password, and onCreate skips posting DelayedTabSetup when this returns true.
	 */
	private boolean showPasswordDialog() {
		LayoutInflater mInflater = LayoutInflater.from(CalendarMain.this);
		View passwordFrame = mInflater.inflate(R.layout.password_layout, null);
		
		SharedPreferences prefs = getSharedPreferences("startPasswd",Context.MODE_PRIVATE);
		boolean isSetup = prefs.getBoolean("isSetup", false);
		final String startPasswd = prefs.getString("startPasswd", "");
		
		if(isSetup){
			final Dialog passwordDialog = new PasswordDialog(CalendarMain.this, this);
			passwordDialog.setTitle(getString(R.string.password_title));
			passwordDialog.setContentView(passwordFrame);

			Button passwdOKBtn = (Button) passwordDialog
					.findViewById(R.id.password_ok);
			Button passwdCancelBtn = (Button) passwordDialog
					.findViewById(R.id.password_cancel);
			
			passwdOKBtn.setOnClickListener(new PasswordOkListener(CalendarMain.this, passwordDialog, startPasswd));
			passwdCancelBtn.setOnClickListener(new PasswordCancelClickListener(CalendarMain.this));
			passwordDialog.setOnCancelListener(new PasswordOnCancelListener(CalendarMain.this));
			
			passwordDialog.setOnDismissListener(new PasswordDismissListener(CalendarMain.this));
			passwordDialog.show();
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Creates tab views and selects the start page.
	 */
	final void setupTabs() {
		// Starts the update check, the location check and auto-registration before any tab exists.
		checkUpdate();
		checkMonthChange();
		AccountControl accountControl = new AccountControl(this);
		accountControl.startAutoRegister();
		tabHost = getTabHost();
		// The tab bar is hidden, so tabs change only through setCurrentTab calls.
		tabHost.getTabWidget().setVisibility(View.GONE);

		// Tab 0 is already taken by the guide or the placeholder, so these become tabs 1 to 4 in
		// this order.
		tabHost.addTab(tabHost
				.newTabSpec("CalendarIndex")
				.setIndicator("CalendarIndex")
				.setContent(new Intent(this, com.sollerix.android.calendar365.CalendarIndex.class)));
		tabHost.addTab(tabHost
				.newTabSpec("CalendarMonth")
				.setIndicator("CalendarMonth")
				.setContent(new Intent(this, com.sollerix.android.calendar365.CalendarMonth.class)));
		tabHost.addTab(tabHost
				.newTabSpec("CalendarWeek")
				.setIndicator("CalendarWeek")
				.setContent(new Intent(this, com.sollerix.android.calendar365.CalendarWeek.class)));
		tabHost.addTab(tabHost
				.newTabSpec("CalendarDay")
				.setIndicator("CalendarDay")
				.setContent(new Intent(this, com.sollerix.android.calendar365.CalendarDay.class)));

		// Example: with no saved page, the default is CalendarMonth, giving tab 2. After
		// CalendarIndex.onResume has saved its class name, tab 1 is chosen. Anything that matches
		// none of the screens also falls back to tab 1.
		if(currentTab == 0){
			SharedPreferences prefs = getSharedPreferences("startpage",
					Context.MODE_PRIVATE);
			String startPage = prefs.getString("classname", CalendarMonth.class.toString());
			if(startPage.equals(CalendarMonth.class.toString())){
				currentTab = 2;
				MobclickAgent.onEvent(CalendarMain.this, "PageVisitTime", "CalendarMonth");
			}else if(startPage.equals(CalendarWeek.class.toString())){
				currentTab = 3;
				MobclickAgent.onEvent(CalendarMain.this, "PageVisitTime", "CalendarWeek");
			}else if(startPage.equals(CalendarDay.class.toString())){
				currentTab = 4;
				MobclickAgent.onEvent(CalendarMain.this, "PageVisitTime", "CalendarDay");
			}else{
				currentTab = 1;
				MobclickAgent.onEvent(CalendarMain.this, "PageVisitTime", "CalendarIndex");
			}
		}
		tabHost.setCurrentTab(currentTab);
	}

	private void checkUpdate() {

		// Sends an update-check broadcast, then sets up the Umeng update agent to pop up by itself
		// and to check only over Wi-Fi.
		this.sendBroadcast(new Intent("com.rili.android.action.do_check_update"));
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.update(this);
	}

	/**
	 * Compares only month and day, not year. For example, a statistic time on the 5th of March and
	 * a current date on the 5th of March a year later count as the same day, and no location
	 * request starts.
	 */
	private void checkMonthChange() {
		DefaultPreferences prefs = new DefaultPreferences(this);
		Calendar currentTime = Calendar.getInstance();
		Calendar startTime = prefs.getStatisticTime();

		int currentMonth = currentTime.get(Calendar.MONTH);
		int startMonth = startTime.get(Calendar.MONTH);
		int currentDay = currentTime.get(Calendar.DAY_OF_MONTH);
		int startDay = startTime.get(Calendar.DAY_OF_MONTH);
		if (currentMonth == startMonth && currentDay == startDay) {

		} else {
			LocationHelper locationHelper = new LocationHelper(CalendarMain.this);
			locationHelper.startLocation();
		}
	}

	/**
	 * tabNo uses the 1-to-4 numbering from setupTabs.
	 */
	public void switchTab(int tabNo) {
		tabHost.setCurrentTab(tabNo);
	}

	/** The start tab chosen by setupTabs (or the "tab" extra); the guide leaves to it. */
	final int getCurrentTab() {
		return currentTab;
	}

	@Override
	public void onRequest(BaseRequest arg0) {
		
	}

	public void handleWeiboResponse(Bundle data) {
		System.out.println("The on response");
		getWindow().findViewById(android.R.id.content)
				.setDrawingCacheEnabled(true);
		// The drawing cache is turned on just before, so getDrawingCache returns a bitmap of the
		// current content view.
		Bitmap bitmap = getWindow().findViewById(android.R.id.content)
				.getDrawingCache();
		IWeiboAPI weibo = WeiboSDK.createWeiboAPI(CalendarMain.this,
				"YOUR_WEIBO_APP_KEY");
		WeiboMessage weiboMessage = new WeiboMessage();
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		weiboMessage.mediaObject = imageObject;
		ProvideMessageForWeiboResponse resp = new ProvideMessageForWeiboResponse();
		ProvideMessageForWeiboRequest req = new ProvideMessageForWeiboRequest(
				data);
		// The response takes the transaction from a request rebuilt from data, so the Weibo SDK
		// can match the response to that request.
		resp.transaction = req.transaction;
		Log.i("msg", resp.transaction);
		resp.message = weiboMessage;
		System.out.println("The on response " + weibo.sendResponse(resp));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_main);
		// Refreshes the online parameters that getConfigParams reads further down.
		MobclickAgent.updateOnlineConfig(this );
		ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String channel = "test";
		if (appInfo != null)
			channel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
		String status = MobclickAgent.getConfigParams(this, "exchange");
		if(status.equals("yima")){
			com.emar.escore.sdk.a_2.a(this, null).a("YOUR_ESCORE_APP_ID", "YOUR_ESCORE_APP_SECRET",
					"YOUR_ESCORE_ID", "");
		}
		initWeixin();
		// umeng
		MobclickAgent.setDefaultReportPolicy(this, 6);
		DefaultPreferences pref = new DefaultPreferences(this);
		// upgradeVersion's result decides below whether the guide tab is shown.
		firstLaunch = pref.upgradeVersion();
		pref.recordInitTime();
		pref.incrementOpenTimes();

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// A FriendManager target opens that activity and finishes this one before any tab is
			// built.
			if (FriendManager.class.getName().equals(extras.getString("class"))) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(this, extras
						.getString("class")));
				startActivity(intent);
				finish();
				return;
			}
			// A non-zero "tab" extra sets currentTab early, so setupTabs skips the saved start
			// page.
			if (extras.containsKey("tab")) {
				currentTab = extras.getInt("tab", 0);
			}
		}

		startService(new Intent(this, AlarmService.class));

		tabHost = getTabHost();
		tabHost.getTabWidget().setVisibility(View.GONE);

		// new version for intro
		IntroPreferences prefs = new IntroPreferences(this);
		// The guide becomes tab 0. setupTabs adds the other tabs and selects the start tab, then
		// setCurrentTab(0) shows the guide again. getCurrentTab keeps the chosen start tab.
		if (prefs.isIntroShow() || firstLaunch) {
			tabHost.addTab(tabHost
					.newTabSpec("CalendarGuide")
					.setIndicator("CalendarGuide")
					.setContent(new Intent(this, CalendarGuide.class)));

			setupTabs();
			tabHost.setCurrentTab(0);

		} else {
			// The placeholder takes index 0 with static content, so setupTabs' numbering stays 1
			// to 4 here too.
			tabHost.addTab(tabHost
					.newTabSpec("llll")
					.setIndicator("CalendarIndex")
					.setContent(R.id.month_main));
			
			if(!showPasswordDialog()){
				new Handler().postDelayed(new DelayedTabSetup(this), 500);
			}

		}

		// A Weibo SDK response intent that has extras is handled 500 ms later by
		// WeiboResponseRunnable.
		if (getIntent() != null && getIntent().getAction() != null) {
			if (getIntent().getAction().equals(
					"com.sina.weibo.sdk.action.ACTION_SDK_RESP_ACTIVITY")) {
				if (getIntent().getExtras() != null) {
					new Handler().postDelayed(new WeiboResponseRunnable(this), 500);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApplicationInfo appInfo = null;
		String channel = "test";
		try {
			appInfo = this.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (appInfo != null)
			channel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));

		if (channel.equals("yingyonghui") || channel.equals("jifeng")) {
			com.emar.escore.sdk.a_2.a(this, null).b();
		}

		// Tells widgets to update, then releases the shared selection store and theme registry.
		sendBroadcast(new Intent("com.android.UPDATE_WIDGET"));
		eventStore.release();

		ThemeRegistry.getInstance().release();
		IntroPreferences prefs = new IntroPreferences(this);
		// A saved file path is opened once with ACTION_VIEW as an Android package archive. The
		// path is then cleared so it is not opened again on a later destroy.
		if (prefs.getBindFile() != null) {
			Uri uri = Uri.fromFile(new File(prefs.getBindFile()));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			CalendarMain.this.startActivity(intent);
			prefs.setBindFile(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press only sets exitPressed and reports the key as not handled; the next
		// one finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPressed) {
				exitPressed = true;
				return false;
			} else {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Unlike onCreate, there is no return after finish, so a "tab" extra is still read.
			// Only currentTab changes; nothing here switches the visible tab.
			if (FriendManager.class.getName().equals(extras.getString("class"))) {
				Intent intentTwo = new Intent();
				intentTwo.setComponent(new ComponentName(this, extras
						.getString("class")));
				startActivity(intentTwo);
				finish();
			}
			if (extras.containsKey("tab")) {
				currentTab = extras.getInt("tab", 0);
			}
		}
	}

	@Override
	protected void onPause() {
		// Umeng session tracking is paused here and resumed in onResume.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
