/*
 * Drives the app-update check and the checks of downloadable lists. checkForUpdate shows a
 * progress dialog and starts FetchInfoThread, whose result reaches UpdateHandler; startApkDownload
 * and DownloadChoiceListener go through launchDownload. All of these share the static
 * progressDialog. checkListUpdate fetches the theme, widget or tool list with If-Modified-Since,
 * saves it to a private file and records the Last-Modified value and check time in the
 * "list_lastmod" preferences, which resetListFlags and updateListFlags also read and write.
 * Notifications about new widgets or tools open CalendarTool on a given tab.
 */
package com.sollerix.android.calendar365.net;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.sollerix.android.calendar365.CalendarTool;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.VersionChecker;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.InternetToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.widgets.WidgetEntity;
import com.sollerix.android.calendar365.widgets.WidgetListManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateControl {
	
	/**
	 * Shared by every update path: it must be assigned before launchDownload runs, and
	 * UpdateHandler cancels it when the check result arrives.
	 */
	public static ProgressDialog progressDialog;
	
	public static JSONObject fetchUpdateInfo(Context context, String version, String url, String channel) {
		// A null channel, or the text "null", is sent as all.
		String httpUrl = "http://update.calendar-vendor.example/checkUpdate.do?v="+version+"&p="+url+"&c="+((channel==null||channel.equals("null")) ? "all" : channel);
		Log.d("UpdateControl","=====> The CheckUpdateURL is: " + httpUrl);
		String text = fetchText(context, httpUrl);
		JSONObject data;
		try{
			// On any read failure fetchText returns an empty string, which fails to parse here and
			// makes the result null; the leading newline that fetchText adds is only whitespace to
			// the parser.
			data = new JSONObject(text);
		}
		catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * listid 0 is the theme list and 1 the widget list; any other id writes keys literally named
	 * default. Marks the list as seen: updated true, new-update false, first-load false.
	 */
	public static void resetListFlags(Context context, int listid) {
		String lastListUpdated = "default";
		String isNewUpdate = "default";
		String firstOpen = "default";
		switch(listid){
			case 0:
				lastListUpdated = "themeListUpdated";
				isNewUpdate = "themeIsNewUpdate";
				firstOpen = "listThemeFirstLoad";
				break;
			case 1:
				lastListUpdated = "widgetListUpdated";
				isNewUpdate = "widgetIsNewUpdate";
				firstOpen = "listWidgetFirstLoad";
				break;		
		}
		SharedPreferences sp = context.getSharedPreferences("list_lastmod", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putBoolean(lastListUpdated, true);
		spe.putBoolean(isNewUpdate, false);
		spe.putBoolean(firstOpen, false);
		spe.commit();
	}
	
	public static void updateListFlags(Context context, int listid, boolean hasUpdated) {
		String lastListUpdated = "default";
		String isNewUpdate = "default";
		switch(listid){
			case 0:
				lastListUpdated = "themeListUpdated";
				isNewUpdate = "themeIsNewUpdate";
				break;
			case 1:
				lastListUpdated = "widgetListUpdated";
				isNewUpdate = "widgetIsNewUpdate";
				break;		
		}
		SharedPreferences sListLastmod = context.getSharedPreferences("list_lastmod", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sListLastmod.edit();
		boolean old_isNewUpdate = sListLastmod.getBoolean(isNewUpdate, false);
		boolean old_lastUpdated = sListLastmod.getBoolean(lastListUpdated, true);
		// Skips the write while an unseen new-update state is pending (new true, updated false),
		// so later checks cannot clear it before resetListFlags marks it seen. Example: after a
		// reset (new false, updated true), a check with hasUpdated true stores new true and
		// updated false; further calls then change nothing.
		if (!(old_isNewUpdate==true && old_lastUpdated==false)) {
			spe.putBoolean(isNewUpdate, hasUpdated);
			spe.putBoolean(lastListUpdated, false);
			spe.commit();
		}
	}
	
	/**
	 * Returns at once with a toast when there is no network. Otherwise the horizontal,
	 * non-cancelable dialog is stored in progressDialog before launchDownload shows it.
	 */
	public static void startApkDownload(final Context context, String apkName) {
		if (!HttpHelper.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.network_not_available, Toast.LENGTH_SHORT).show();
			return;
		}
		final String apkUrl = "http://download.calendar-vendor.example/dl/android"+apkName+".apk";
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(R.string.version_update);
		progressDialog.setMessage(context.getString(R.string.progress_downloading));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		launchDownload(context, apkUrl);
	}
	
	private static void showNotification(Context context, String message, Intent intent) {
		NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The tab extra doubles as the request code, so the tab 0 and tab 1 notifications keep
		// separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, intent.getIntExtra("tab", 0), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification(R.drawable.icon, 
				context.getString(R.string.app_name), System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, 
				context.getString(R.string.app_name), message, contentIntent);
		notification.vibrate = new long[]{100,250,100,500};
		Calendar instance = Calendar.getInstance();
		// HOUR is the 12-hour field, so ids run 0..719; 3:25 gives 205. A later notification in
		// the same minute, or twelve hours later, replaces the earlier one.
		int nid = instance.get(Calendar.HOUR) * 60 + instance.get(Calendar.MINUTE);
		mNotificationManager.notify(nid, notification);
	}
	
	/**
	 * With no new widget list, looks through the installed widgets and posts the update message if
	 * any of them reports isUpdate; otherwise nothing is shown.
	 */
	private static void notifyWidgetUpdate(Context context, boolean hasNewWidget) {
		String message = null;
		if (hasNewWidget) {
			message = "有新的桌面小工具，点击查看！";
		} else {
			WidgetListManager wlm = new WidgetListManager(context);
			List<WidgetEntity> widgetInstalledlist = wlm.readWidgetList();
			for(WidgetEntity widget : widgetInstalledlist){
				if(widget.isUpdate())
					message = "桌面小工具有更新，点击查看！";
			}
		}
		if (message != null) {
			Intent intent = new Intent(context, CalendarTool.class);
			intent.putExtra("tab", 1);
			showNotification(context, message, intent);
		}
	}
	
	/**
	 * Returns true only after a 200 response whose list check finds something new; the theme list
	 * always counts as new on a 200. useSavedTime forces the request, and autoCheck enables the
	 * toast on a 304.
	 */
	public static boolean checkListUpdate(Context context, int listid, boolean useSavedTime, boolean autoCheck) {
		boolean hasListUpdated = false;
		String httpUrl = getListUrl(context, listid);
		String lastModifiedName = "default";
		String lastListUpdated = "default";
		String fileNamePut = "default";
		switch(listid){
			case 0:      //主题列表
				lastModifiedName = "themeLastmod";
				lastListUpdated = "listThemeUpdateTime";
				fileNamePut =  "themeList.thm";
				break;
			case 1:     //小部件列表
				lastModifiedName = "widgetLastmod";
				lastListUpdated = "listWidgetUpdateTime";
				fileNamePut =  "widgetList.thm";
				break;
			case 2:     //工具列表
				lastModifiedName = "toolLastmod";
				lastListUpdated = "listToolUpdateTime";
				fileNamePut =  "toolList.thm";
				break;
		}
		SharedPreferences sListLastmod = context.getSharedPreferences("list_lastmod", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sListLastmod.edit();
		String lastModified = sListLastmod.getString(lastModifiedName, "");
		long lastModifiedTime = sListLastmod.getLong(lastListUpdated, 0);
		long currentTime = System.currentTimeMillis();
		// 强制检查或距上次检查已满一天时才请求
		if(useSavedTime || currentTime-lastModifiedTime>=24*60*60*1000) {
			HttpGet request = HttpHelper.createGetRequest(httpUrl);
			HttpClient client = HttpHelper.createHttpClient(context);
			try {
				// The stored Last-Modified value is empty on the first check of a list, so that
				// request sends an empty header.
				request.setHeader("If-Modified-Since", lastModified);
				HttpResponse response = client.execute(request);
				Log.d("tag","The do checkUpdated() with httpUrl="+httpUrl+", "+response.getStatusLine().getStatusCode());
				if (response.getStatusLine().getStatusCode()==200 && response.getEntity()!=null) {
					String responseText = EntityUtils.toString(response.getEntity(), "UTF8");
					// MODE_PRIVATE replaces any earlier copy of the list file; the writer and
					// stream are closed even if the write fails.
					FileOutputStream fos = context.openFileOutput(fileNamePut, Context.MODE_PRIVATE);
					OutputStreamWriter out = new OutputStreamWriter(fos);
					try {
						out.write(responseText);
					} finally {
						out.close();
						fos.close();
					}
					switch(listid){
						case 0:
							hasListUpdated = true;
							break;
						case 1:
							WidgetListManager wlm = new WidgetListManager(context);
							hasListUpdated = wlm.checkVersionUpdate(responseText);
							// An empty stored Last-Modified means this is the first download of
							// the list, so no notification is posted for it; the tool case below
							// follows the same rule.
							if (!lastModified.equals("")) {
								notifyWidgetUpdate(context, hasListUpdated);
							}
							break;
						case 2:
							VersionChecker versionChecker = new VersionChecker(context);
							hasListUpdated = versionChecker.checkVersion(responseText);
							if (!lastModified.equals(""))
								notifyToolUpdate(context, hasListUpdated);
							break;
					}
					// The header value and check time are saved only after the file write and the
					// list check succeed. An exception before this point skips both, so the next
					// call still treats the list as due.
					spe.putString(lastModifiedName, response.getFirstHeader("Last-Modified").getValue());
					spe.putLong(lastListUpdated, System.currentTimeMillis());
					spe.commit();
				} else if(response.getStatusLine().getStatusCode()==304 && autoCheck) {
					Toast.makeText(context, R.string.not_new_version, Toast.LENGTH_SHORT).show();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return hasListUpdated;
	}
	
	//获取各个列表的更新地址
	private static String getListUrl(Context context, int listid) {
		// screen_kind defaults to all. A value other than hdip, mdip, ldip or all leaves the theme
		// and widget URL empty, while the tool list always uses one fixed address.
		SharedPreferences sp = context.getSharedPreferences("current_params", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		String screen_kind = sp.getString("screen_kind", "all");		
		String getUrl = "";
		switch(listid){
		case 0:// 皮肤列表
			if (screen_kind.equals("hdip")) {
				getUrl = context.getString(R.string.hdip_theme_list_url);
			} else if (screen_kind.equals("mdip")) {
				getUrl = context.getString(R.string.mdip_theme_list_url);
			} else if (screen_kind.equals("ldip")) {
				getUrl = context.getString(R.string.ldip_theme_list_url);
			} else if(screen_kind.equals("all")){
				getUrl = context.getString(R.string.all_theme_list_url);
			}
			break;
		case 1:  // 小部件
			if (screen_kind.equals("hdip")) {
				getUrl = context.getString(R.string.hdip_widget_list_url);
			} else if (screen_kind.equals("mdip")) {
				getUrl = context.getString(R.string.mdip_widget_list_url);
			} else if (screen_kind.equals("ldip")) {
				getUrl = context.getString(R.string.ldip_widget_list_url);
			} else if(screen_kind.equals("all")){
				getUrl = context.getString(R.string.all_widget_list_url);
			}
			break;
		case 2:  // 工具
			getUrl = "http://files.calendar-vendor.example/dl/android/tools/ToolsList_v1.thm";
			break;
		}
		return getUrl;
	}
	
	/**
	 * Requires progressDialog to be assigned; the dialog is shown before the download thread
	 * starts, and DownloadResultHandler receives the outcome.
	 */
	static void launchDownload(Context context, String apkUrl) {
		progressDialog.show();
		progressDialog.onStart();
		DownloadResultHandler resultHandler = new DownloadResultHandler(context, apkUrl);
		new ApkDownloadThread(context, apkUrl, resultHandler).start();
	}
	
	/**
	 * 发起版本更新请求
	 * 
	 * @param context Context
	 * @param version 当前版本
	 * @param url 作为 p 参数发送
	 * @param channel 渠道，为空时使用 all
	 */
	public static void checkForUpdate(Context context, String version, String url, String channel) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("检查更新");
		progressDialog.setMessage("请稍候...");
		progressDialog.show();
		// UpdateHandler is created here on the calling thread, so this must run on a thread with a
		// Looper; its handleMessage closes this dialog.
		UpdateHandler updateHandler = new UpdateHandler(context);
		new FetchInfoThread(context, version, url, channel, updateHandler).start();
	}
	
	
	private static void notifyToolUpdate(Context context, boolean hasnewToolList) {
		String message = null;
		//如果获得了新的工具列表
		if (hasnewToolList) {
			message = "有新插件，点击查看！";
		}
		//没有新的工具箱，检查本地工具箱是否有更新
		else {
			// For each local FriendToolInfo, finds the InternetToolInfo whose package name equals
			// the local getUrl value and compares getName4 with the local getIconUrl as versions.
			// A higher remote version sets the follow label, the following flag and the update
			// message.
			List<ToolInfo> localRegisterList = (ArrayList<ToolInfo>)ToolManager.loadRegisterList(context);	
			List<ToolInfo> internetToolList = ToolManager.getAllTools(context);	
			
			for (int i=0; i < localRegisterList.size(); i++) {
				//找到本地每个朋友tool，然后和getAllTools获得的每个internetTool进行比较
				if (localRegisterList.get(i) instanceof FriendToolInfo) {
					FriendToolInfo localFriendTool = (FriendToolInfo)localRegisterList.get(i);
					//获取它的url，然后在internetToolList去找寻匹配的
					for (int j=0; j<internetToolList.size(); j++) {
						if (internetToolList.get(j) instanceof InternetToolInfo) {
							InternetToolInfo internetTool = (InternetToolInfo)internetToolList.get(j);
							//如果找到比较
							if  (localFriendTool.getUrl().equals( internetTool.getPackageName())) {
								//如果服务器的工具箱版本号比本地高，那么做更新
								if (VersionChecker.compareVersions(internetTool.getName4(), localFriendTool.getIconUrl()) > 0) {
									localFriendTool.setFollowLabel(internetTool.getAppUrl());
									localFriendTool.setFollowing(true);
									message = "插件有更新，点击查看！";
								}
								// A matched entry is removed so that later local tools skip it;
								// the break leaves the loop right after the removal.
								internetToolList.remove(j);
								break;
							}
						}
					}
				}
			}
		}		
	
		if (message != null) {
			Intent intent = new Intent(context, CalendarTool.class);
			intent.putExtra("tab", 0);
			showNotification(context, message, intent);
		}
	}

	
	/**
	 * An Activity context starts the installer with startActivityForResult and request code 0; any
	 * other context uses startActivity.
	 */
	public static void installApk(Context context, String apkPath) {
		// 产生软件包的URI
		Uri uri = Uri.fromFile(new File(apkPath));
		// 产生动作
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 设置安装的路径
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// 通知Activity处理启动的Intent
		if(context instanceof Activity) {
			((Activity)context).startActivityForResult(intent, 0);
		} else {
			context.startActivity(intent);
		}
		
		new Date();
	}
	
	/**
	 * Returns an empty string when the connection or read fails; in either case the reader is
	 * closed and the connection dropped.
	 */
	private static String fetchText(Context context, String urlStr) {
		String text = "";
		HttpURLConnection uc = null;
		BufferedReader in = null;
		try {
	        uc = HttpHelper.openConnection(context, urlStr);
	        uc.setRequestMethod("GET");
	        uc.connect();
	        InputStream input=uc.getInputStream();
	        in=new BufferedReader(new InputStreamReader(input));
	        String s="";
	        while((s=in.readLine())!=null){
	        	// Each line is prefixed with a newline, so lines a and b become newline, a,
	        	// newline, b.
	        	text = text + "\n" + s;
	        }
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (uc != null) {
				uc.disconnect();
			}
		}
        return text;
	}
}
