/*
 * Background service that starts the app's periodic checks and shows their notifications. onCreate
 * registers an update-check receiver and a user-present receiver, runs BackupCheckTask and
 * NotifyQueryTask once on a Timer, starts LoginCheckTask on its own thread and joins MessageHub;
 * onDestroy undoes these and broadcasts a restart action. Helper tasks and handlers hold this
 * service and call its package-private methods, which start worker threads gated by
 * NotifyPreferences flags and post push, update and login notifications.
 */
package com.sollerix.android.calendar365.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.sollerix.android.calendar365.AlertLogin;
import com.sollerix.android.calendar365.CalendarAccountManagerBefore;
import com.sollerix.android.calendar365.PushToolsWebView;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageListener;
import com.sollerix.android.calendar365.friends.FriendNotifier;
import com.sollerix.android.calendar365.messagebox.MessageCenter;
import com.sollerix.android.calendar365.messagebox.MessageChangeListener;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.preference.NotifyPreferences;

import java.util.Timer;

public class AlarmService extends Service {

	/**
	 * Message-center category loaded by scheduleAlarm and matched by AlarmEventListener.
	 */
	public static int alarmId = 2;
	CheckUpdateReceiver updateReceiver = new CheckUpdateReceiver(this);;
	HuangliAlertReceiver userPresentReceiver;
	Timer timer;
	Handler calendarHandler = new CalendarRefreshHandler(this);
	MessageChangeListener messageListener = new AlarmEventListener(this);
	NotifyQueryTask checkTimerTask = new NotifyQueryTask(this);

	Handler updateHandler = new ToolsUpdateHandler(this);
	/**
	 * Relays MessageHub messages to updateHandler so they are handled on that handler's looper.
	 */
	MessageListener busListener = new ServiceMessageForwarder(
			this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Log.d("AlarmService", "The alarmService start!");
		IntentFilter filterUpdateAlert = new IntentFilter();
		filterUpdateAlert.addAction("com.rili.android.action.do_check_update");
		getBaseContext().registerReceiver(updateReceiver, filterUpdateAlert);
		userPresentReceiver = new HuangliAlertReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		getBaseContext().registerReceiver(userPresentReceiver, filter);
		timer = new Timer();
		// Delay 0 and no period: each task runs once, soon after creation, on the Timer's single
		// thread.
		timer.schedule(new BackupCheckTask(this), 0);
		timer.schedule(checkTimerTask, 0);
		new Thread(new LoginCheckTask(this)).start();

		registerMessageListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
		// Null-checked because it is assigned in onCreate, unlike updateReceiver, which exists
		// from construction.
		if (userPresentReceiver != null) {
			unregisterReceiver(userPresentReceiver);
		}
		unregisterMessageListener();
		// Discards tasks not yet run and ends the Timer thread.
		timer.cancel();
		timer = null;
		sendBroadcast(new Intent("com.sollerix.action.Restart_Service"));
	}

	private void registerMessageListener() {
		MessageHub hub = MessageHub.getInstance();
		hub.addListener(busListener);
	}

	private void unregisterMessageListener() {
		MessageHub hub = MessageHub.getInstance();
		hub.removeListener(busListener);
	}

	/**
	 * Like the next three methods, starts its task on a new thread only when its NotifyPreferences
	 * flag is set; the task clears the flag after checking.
	 */
	final void checkAppUpdate() {
		NotifyPreferences preferences = new NotifyPreferences(this);
		if (preferences.isAppUpdate()) {
			new Thread(new AppUpdateTask(this)).start();
		}
	}

	final void updateWidgetsAndThemes() {
		NotifyPreferences preferences = new NotifyPreferences(this);
		if (preferences.isWidgetUpdate()) {
			new Thread(new WidgetUpdateTask(this)).start();
		}
	}

	final void updatePushTools() {
		NotifyPreferences preferences = new NotifyPreferences(this);
		if (preferences.isPushTool()) {
			new Thread(new PushToolsFetchTask(this)).start();
		}
	}

	final void updatePlugins() {
		NotifyPreferences preferences = new NotifyPreferences(this);
		if (preferences.isToolUpdate()) {
			new Thread(new PluginUpdateTask(this)).start();
		}
	}

	final void checkAccountMatch() {
		new Thread(new SessionCheckTask(this)).start();
	}

	final void showFriendsNotice() {
		new FriendNotifier().notifyMatches(this);
	}

	final void showPushNotification(Context context, String text, String url) {

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);

		Intent serviceIntent = new Intent(context, PushToolsWebView.class);
		serviceIntent.putExtra("title", "");
		serviceIntent.putExtra("url", url);

		// The modulo keeps the time-based value below Integer.MAX_VALUE; used as both notification
		// id and request code, it gives each push its own notification and PendingIntent instead
		// of replacing the last.
		int id = (int) (System.currentTimeMillis() % 2100000000);
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
				serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification(2130838032,
				"消息提示", System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

		notification.setLatestEventInfo(context, "消息提示", text, contentIntent);
		// Alternating off and on durations in milliseconds, starting with a 100 ms wait.
		notification.vibrate = new long[] { 100, 250, 100, 500 };
		notificationManager.notify(id, notification);
	}

	final void showUpdateNotification(Context context, String text,
			String downloadUrl) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);

		// Tapping starts UpdateService, which downloads downloadUrl to a file named from the
		// filename extra.
		Intent serviceIntent = new Intent(context, UpdateService.class);
		serviceIntent.putExtra("title", "365日历");
		serviceIntent.putExtra("filename", "365rili");
		serviceIntent.putExtra("url", downloadUrl);

		PendingIntent contentIntent = PendingIntent.getService(context, 0,
				serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification(2130838032,
				context.getString(2131165740),
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

		notification.setLatestEventInfo(context,
				context.getString(2131165740), text, contentIntent);
		notification.vibrate = new long[] { 100, 250, 100, 500 };
		// Fixed id, so a newer update notice replaces the previous one.
		notificationManager.notify(365365, notification);
	}

	final void showLoginNotification(Context context,
			boolean needReLogin) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);

		Notification notification = new Notification(
				android.R.drawable.ic_dialog_alert,
				context.getString(2131165435),
				System.currentTimeMillis());

		notification.defaults = Notification.DEFAULT_ALL;

		Intent intent = new Intent();
		// SessionCheckTask passes true for a "needlogin" answer, which opens the account manager
		// with the clean extra instead of the login alert.
		if (needReLogin) {
			intent.putExtra("clean", true);
			intent.setClass(context, CalendarAccountManagerBefore.class);
		} else {
			intent.setClass(context, AlertLogin.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context,
				context.getString(2131165436),
				"", contentIntent);

		notificationManager.notify(366, notification);
	}

	final void scheduleAlarm() {
		// Without a network nothing is registered or loaded.
		if (!HttpHelper.isNetworkAvailable(this)) {
			return// 网络不可用，不查询
					;
		}
		MessageCenter messageCenter = MessageCenter.getInstance(this);
		messageCenter.addChangeListener(messageListener);
		messageCenter.loadMessages(alarmId, false);
	}

	/**
	 * Fetches the pushed notice (getPushURL.do) in the background.
	 */
	final void startSyncThread() {
		new Thread(new PushInfoTask(this)).start();
	}

	/**
	 * Same task as checkAccountMatch.
	 */
	final void startAccountCheck() {
		new Thread(new SessionCheckTask(this)).start();
	}

	final void onNotice(String msg) {
	}
}
