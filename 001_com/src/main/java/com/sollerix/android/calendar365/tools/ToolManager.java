/*
 * Keeps the calendar's registry of tools and pushed promotional icons, and builds the icon strip
 * shown for a date range. Two lists are stored as serialized object files in the app's files
 * folder. The registered-tools list starts from built-in defaults, grows when tool packages are
 * registered, and is pruned whenever it is loaded. The push list is rebuilt from server JSON by
 * updatePushTools, keeping per-package cancel state. getToolsForDate reads both lists, plus
 * per-tool content providers, to produce the icons, and the save methods strip Drawables from
 * clones before writing so the in-memory lists keep their icons.
 */
package com.sollerix.android.calendar365.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.CalendarRss;
import com.sollerix.android.calendar365.CalendarTool;
import com.sollerix.android.calendar365.NoteList;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.UmengExcange;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.preference.NotifyPreferences;
import com.sollerix.android.calendar365.preference.ToolListPreferences;
import com.sollerix.android.calendar365.service.UpdateService;
import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.DateFormatter;
import com.sollerix.android.calendar365.tools.entities.FriendIconTool;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.InternetToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyIconTool;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.PushIconTool;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.util.FileObjectUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and the stored list files are the only shared state; the synchronized
 * methods lock on the class, so they serialize against each other but not against the
 * unsynchronized readers and writers.
 */
public class ToolManager {

	/**
	 * Name of the file under getFilesDir() that holds the serialized list of registered ToolInfo
	 * objects.
	 */
	private static final String TOOL_REGISTER_LIST = "register_list";
	/**
	 * Name of the file that holds the serialized list of PushIconTool entries written by
	 * savePushToolsList.
	 */
	private static final String TOOL_PUSH_LIST = "push_list";

	/**
	 * The lists are files of the app's files folder (/data/data/<package>/files on the device).
	 */
	private static String listPath(Context context, String name) {
		return new File(context.getFilesDir(), name).getPath();
	}

	/**
	 * Loads a drawable by numeric id from another installed package's resources; returns null when
	 * that package is not found.
	 */
	public static Drawable getPackageDrawable(Context c, int resId, String packageName){

		Drawable d = null;
		try {
			// A package context gives access to the other app's Resources, so resId must be an id
			// from that package's R class, not this app's.
			Context friendContext= c.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY );
			Resources friendResources = friendContext.getResources();//得到朋友包的资源信息
			d = friendResources.getDrawable(resId);//根据资源ID得到图片
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return d;
	}
	
	/**
	 * Looks up a drawable by resource name in another package, returning null when the package is
	 * missing or has no drawable of that name.
	 */
	public static Drawable getDrawableByName(Context c, String name, String packageName){

		Drawable d = null;
		try {
			Context friendContext= c.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY );
			
			int resid=friendContext.getResources().getIdentifier(name, "drawable", packageName);
			
			// getIdentifier returns 0 when no such resource exists, so d stays null instead of
			// throwing.
			if(resid!=0)
			{
				d =friendContext.getResources().getDrawable(resid);				
			}	
			
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return d;
	}
	
	
	/**
	 * Builds a fresh list of the seven built-in tools on every call; the order matters because
	 * getDefaultTools trims from the end of this list.
	 */
	public static List getBuiltinTools(Context context)
	{
		List tools = new ArrayList();
		
		// Tools whose main activity lives in another package carry an authority, which
		// getToolsForDate uses to query that package's content provider for icons.
		MyToolInfo birthday = new MyToolInfo();
		birthday.setName("生日");
		birthday.setMainActivity("com.sollerix.birthday.activity.BirthdayActivity");
		birthday.setIconName("birthday_ic_launcher");
		birthday.setAuthority("com.sollerix.birthday.authority");
		birthday.setDescription("名称：生日\n开发者：示例应用\n描述：记录Ta的生日，帮您第一时间送上生日祝福！支持联系人生日的导入。");
		tools.add(birthday);
		
		MyToolInfo holiday = new MyToolInfo();
		holiday.setName("节日");
		holiday.setMainActivity("com.sollerix.holiday.activity.HolidayActivity");
		holiday.setIconName("holiday_ic_launcher");
		holiday.setAuthority("com.sollerix.holiday.authority");
		holiday.setDescription("名称：节日\n开发者：示例应用\n描述：为什么要请灶王爷？母亲节咋来的？大寒小寒啥意思？传统节日、阳历节日、节气等信息查询，帮您成为节日通！");
		tools.add(holiday);
		
		// Main activities built from getPackageName() point at activities inside this app; the
		// same strings are matched in isToolInstalled, installNoteTool and
		// installMultiCalendarTool.
		MyToolInfo notelist = new MyToolInfo();
		notelist.setMainActivity(context.getPackageName()+".NoteList");
		notelist.setIconName("tool_icon_daiban");
		notelist.setName("待办");
		notelist.setDescription("名称：待办\n开发者：示例应用\n描述：随时记录您的想法，让繁琐的生活变得简单，让繁重的工作变得轻松。支持重要待办，截止日期设定，标记完成状态等功能。");
		tools.add(notelist);
		
		MyToolInfo multiCalendar = new MyToolInfo();
		multiCalendar.setMainActivity(context.getPackageName() + ".MultiCalendar");
		multiCalendar.setIconName("tool_icon_xiaozurili");
		multiCalendar.setName("日历管理");
		multiCalendar.setDescription("名称：日历管理\n开发者：示例应用\n" +
				"描述：创建日历并邀请好友加入，即可与好友共享日程，分享精彩。");
		tools.add(multiCalendar);
		
		MyToolInfo huangli = new MyToolInfo();
		huangli.setMainActivity("com.sollerix.huangli.activity.HuangLiQuery");
		huangli.setIconName("tool_icon_huangli");
		huangli.setAuthority("com.sollerix.android.calendar365.almanac.authority");
		huangli.setName("黄历吉日");
		huangli.setDescription("名称：黄历吉日\n开发者：示例应用\n描述：最权威的中国老黄历。提供简单方便的黄历吉日查询功能，并可设置在日历主程序中显示黄历信息。");
		tools.add(huangli);
		
		MyToolInfo search = new MyToolInfo();
		search.setMainActivity(context.getPackageName() + ".ToolSearchActivity");
		search.setIconName("tool_icon_sousuo");
		search.setName("搜索");
		search.setDescription("名称：搜索\n开发者：示例应用\n描述：忘记重要日程的时间？待办太多不好查找？不要紧，搜一下就搞定！");
		tools.add(search);
		
		MyToolInfo datecalc = new MyToolInfo();
		datecalc.setMainActivity(context.getPackageName() + ".DateCalculate");
		datecalc.setIconName("tool_icon_riqijisuan");
		datecalc.setName("日期计算");
		datecalc.setDescription("名称：日期计算\n开发者：示例应用\n描述：提供简单方便的日期计算功能，包括“日期间隔计算、日期推算、星期查询、阴阳转换”，满足您的不同需求。");
		tools.add(datecalc);
		
		return tools;
	}
	
	/**
	 * Builds the ordered icon list for a view spanning start to end: eligible push icons first,
	 * then the once-a-day recommendation icon, then icons from each registered tool, and always
	 * the calendar-tools icon last.
	 */
	public static List getToolsForDate(Context context, Date start, Date end)
	{
	    SimpleDateFormat sdfInput = DateUtils.createDateTimeFormat();
		List tools = new ArrayList();
	 	ContentResolver cr = context.getContentResolver();
	 	
	 	// Both bounds are formatted with the DateUtils date-time pattern and passed as the two
	 	// placeholders of every provider query below.
	 	String[] selectionArgs = new String[]{sdfInput.format(start), sdfInput.format(end)};
	 	
	 	
	 	List pushlist = getPushTools(context);
	 	if(pushlist != null)
	 	{
		 	for(ToolInfo tool : (List<ToolInfo>) pushlist)
		 	{
		 		if(tool instanceof PushIconTool)
		 		{
		 			PushIconTool pushtool = (PushIconTool)tool;
			 		// A push icon is shown only when it has no package, or its package is neither
			 		// a registered tool nor installed on the device.
			 		if(pushtool.getPackageName() == null || !(ToolManager.isToolInstalled(context, pushtool.getPackageName()) 
			 				|| ToolManager.isPackageInstalled(context, pushtool.getPackageName())))
			 		{
			 			Calendar currentCalendar = Calendar.getInstance();
			 			// The current time must fall strictly between start and end, and the
			 			// viewed range must start after showStart and end before showEnd, each
			 			// bound being skipped when it is null.
			 			if(currentCalendar.getTime().after(pushtool.getStart()) 
			 					&& currentCalendar.getTime().before(pushtool.getEnd()) 
			 					&& ((pushtool.getShowStart() != null && start.after(pushtool.getShowStart()))||pushtool.getShowStart() == null)
			 					&& ((pushtool.getShowEnd() != null && end.before(pushtool.getShowEnd()))||pushtool.getShowEnd() == null))
			 			{
			 				//根据点击取消状态添加至图标组列表
			 				if(pushtool.isClickCancel())
			 				{
			 					// Click-cancel icons disappear once cancelPushTool has marked them
			 					// cancelled; other icons stay regardless of the cancelled flag.
			 					if(!pushtool.isCancelled())
			 					tools.add(pushtool);
			 				}
			 				else
			 				{
			 					tools.add(pushtool);
			 				}
			 					
			 			}
			 		}
		 		}
		 	}
	 	}
		
		// The channel comes from the UMENG_CHANNEL manifest meta-data; if the application info
		// cannot be read it stays "test".
		String channel="test";
		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager()
			          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e1) {

			e1.printStackTrace();
		}
		
		
		if(ai!=null)
			channel = String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
		
        
        // The recommendation icon is added for every channel except "goapk".
        if(!channel.equals("goapk"))
		{
			ToolListPreferences toollistpreferences = new ToolListPreferences(context);
			Calendar saveCalendar = Calendar.getInstance();
			saveCalendar.setTimeInMillis(toollistpreferences.getTuijianTime());
			Calendar nowCalendar = Calendar.getInstance();	
			// Only the day of year is compared, so a saved time on day 5 of one year hides the
			// icon on day 5 of any other year too; any other day shows it.
			if(saveCalendar.get(Calendar.DAY_OF_YEAR)!=nowCalendar.get(Calendar.DAY_OF_YEAR))
				{
					MyIconTool weatherbaidu = new MyIconTool();
					weatherbaidu.setIcon(context.getResources().getDrawable(R.drawable.tool_umeng_logo));
					
					Intent toolService = new Intent(context, UmengExcange.class);
					
					weatherbaidu.setIntent(toolService);
					tools.add(weatherbaidu);
				}
		}
        
	 	
	 	// The unpruned stored list is used here, so registered friend tools whose package was
	 	// removed still get queried.
	 	List registerlist = getRegisterList(context);
	 	if(registerlist != null)
	 	{
		 	for(ToolInfo tool : (List<ToolInfo>) registerlist)
		 	{
		 		if(tool instanceof FriendToolInfo)
		 		{
		 			FriendToolInfo friend = (FriendToolInfo)tool;
					Uri uri = Uri.parse("content://"+friend.getAuthority()+"/icon/"+start.getTime());
					Cursor c = cr.query(uri, null, "time >= ? AND time < ?", selectionArgs, null);
					
					tools.addAll(cursorToFriendIcons(c));
		 		} else if (tool instanceof MyToolInfo) {
		 			MyToolInfo mytool = (MyToolInfo)tool;
		 			// Registered entries are told apart by a substring of their main activity; the
		 			// to-do tool gets a local icon instead of a provider query.
		 			if(mytool.getMainActivity().contains(".NoteList"))
		 			{
		 				Calendar todayCalendar = Calendar.getInstance();
		 				
		 				todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
		 				todayCalendar.set(Calendar.MINUTE, 0);
		 				todayCalendar.set(Calendar.SECOND, 0);
		 				todayCalendar.set(Calendar.MILLISECOND, 0);

		 				NoteDao nd = new NoteDao(context);
		 				// The to-do icon appears only when start lies after today's midnight and
		 				// less than 86,400,000 ms (24 hours) later, i.e. when the range begins
		 				// today.
		 				if(start.after(todayCalendar.getTime())&&start.getTime()<todayCalendar.getTimeInMillis()+86400000L)
		 				{
			 				MyIconTool t = new MyIconTool();
				 			t.setIcon(context.getResources().getDrawable(R.drawable.tool_icon_daistar_default));
				 			
				 			// The icon's name is the count of sorted notes, and stays unset when
				 			// there are none.
				 			if(nd.getSortedNotes().size()>0)
				 				t.setName(""+nd.getSortedNotes().size());
				 			Intent service = new Intent(context, NoteList.class);
				 			t.setIntent(service);
				 			tools.add(t);
		 				}
		 			}else if(mytool.getMainActivity().contains(".CalendarRss"))
		 			{
		 				MyIconTool t = new MyIconTool();
			 			t.setIcon(context.getResources().getDrawable(R.drawable.tool_icon_huanribao));
			 			Intent in = new Intent(context, CalendarRss.class);
			 			// The rss activity receives the range start in millis, and the icon
			 			// carries the start formatted as yyyyMMdd.
			 			in.putExtra("time", start.getTime());
			 			t.setIntent(in);
			 			t.setDate(DateFormatter.format2("yyyyMMdd", start));
			 			t.setDescription("rss");
			 			tools.add(t);
		 			}else{
		 			// Any other built-in tool is queried through its authority the same way as
		 			// friend tools.
		 			Uri uri = Uri.parse("content://"+mytool.getAuthority()+"/icon/"+start.getTime());
		 			Cursor c = cr.query(uri, null, "time >= ? AND time < ?", selectionArgs, null);
		 			
		 			tools.addAll(cursorToFriendIcons(c));
		 			}
		 		}
		 	}
	 	}
	 	
	 	MyIconTool thisweek = new MyIconTool();
	 	thisweek.setIcon(context.getResources().getDrawable(R.drawable.calendar_tools));
	 	
	 	Intent thisweekIntent = new Intent(context, CalendarTool.class);
	 	thisweek.setIntent(thisweekIntent);
	 	tools.add(thisweek);
	 	
		return tools;
	}
	
	/**
	 * Turns each provider row into a FriendIconTool by column name, then closes the cursor; a null
	 * cursor yields an empty list.
	 */
	private static List cursorToFriendIcons(Cursor c){
		List icons = new ArrayList();
		if(c!=null)
	 	{
			int colUrl = c.getColumnIndex("img_url");
	 		int colTitle = c.getColumnIndex("name");
	 		int colClassName = c.getColumnIndex("class_name");
	 		int colPackageName = c.getColumnIndex("package_name");
	 		int colData = c.getColumnIndex("data");
	 		int colRsid = c.getColumnIndex("rsid");

	 		c.moveToFirst();
	 		// moveToFirst on an empty cursor leaves it after the last row, so the loop body never
	 		// runs.
	 		while(!c.isAfterLast())
	 		{
    			FriendIconTool icon = new FriendIconTool();
    			
    			icon.setClassName(c.getString(colClassName));
    			icon.setData(c.getString(colData));
    			icon.setImageUrl(c.getString(colUrl));
    			icon.setName(c.getString(colTitle));
    			icon.setPackageName(c.getString(colPackageName));
    			icon.setRsid(c.getInt(colRsid));
    			
    			icons.add(icon);

		 		c.moveToNext();
	 		}
	 		c.close();
	 	}
		
		return icons;
		
	}
	
	/**
	 * Adds a friend tool to the stored list, or replaces the stored entry of the same package when
	 * its version name differs; an identical version leaves the file untouched.
	 */
	public static synchronized void registerFriendTool(Context context, FriendToolInfo friend)
	{
		List list = loadRegisterList(context);
		
		for (Object ToolIcon : list) {
			if(ToolIcon instanceof FriendToolInfo)
			{
				FriendToolInfo existFriend = (FriendToolInfo)ToolIcon;

				// Only the first entry with a matching package is examined, and the method returns
				// there whether or not it replaced anything, so a package is never appended twice.
				if(existFriend.getPackageName().equals(friend.getPackageName()))
				{
					if(!existFriend.getVersionName().equals(friend.getVersionName()))
					{
						list.set(list.indexOf(existFriend), friend);
						FileObjectUtil.writeObject(list, listPath(context, TOOL_REGISTER_LIST));
						// A when_version above 1 after a version change triggers the prompt to
						// update the main app.
						if(friend.getWhenVersion()>1)
						{
							showOldMainAppNotification(context);
						}
					}
					
				return;
				}
			}
			
		}
		

		list.add(friend);
		FileObjectUtil.writeObject(list, listPath(context, TOOL_REGISTER_LIST));
		
		// Analytics event sent only for a first-time registration, not for an update.
		MobclickAgent.onEvent(context, "ToolStatus", "install " + friend.getName());
	}
	
	/**
	 * Posts a notification whose tap starts UpdateService with the title, file name and download
	 * url as extras.
	 */
	private static void showOldMainAppNotification(Context context)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		String name ="exampleapp";
		String url="http://dl.example/android/exampleapp.apk";
		
		Intent updateService = new Intent(context, UpdateService.class);
		updateService.putExtra("title", "示例应用");
		updateService.putExtra("filename", name);
		updateService.putExtra("url", url);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
		// overwrites its extras with these ones.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, updateService, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification(R.drawable.notification_icon, context.getString(R.string.appversionwarning), System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;		
		
		notification.setLatestEventInfo(context, context.getString(R.string.appversionwarning), "主程序版本过低，点击更新", pendingIntent);
		
		// Vibration pattern: wait 100 ms, vibrate 250 ms, pause 100 ms, vibrate 500 ms.
		notification.vibrate = new long[]{100, 250, 100, 500};

		Calendar calendar = Calendar.getInstance();
		// The id is minutes since the last 12-hour boundary; at 3:25 it is 3*60+25 = 205, so a
		// second notice in the same minute replaces the first.
		int nt = calendar.get(Calendar.HOUR)*60+calendar.get(Calendar.MINUTE);
		notificationManager.notify(nt, notification);
	}
	
	/**
	 * Reads a package's manifest meta-data and registers it as a friend tool only if it declares a
	 * positive when_version and a non-null authority.
	 */
	public static synchronized void registerPackageTool(Context context, String packageName)
	{
		PackageInfo packageInfo = null;
		 
		ApplicationInfo ai = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			ai = context.getPackageManager()
					          .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
        if(packageInfo!=null&&ai!=null&&ai.metaData!=null)
        {
        	FriendToolInfo friend = new FriendToolInfo();
			
			friend.setAuthority(ai.metaData.getString("authority"));
			// Bundle.getInt returns 0 when the key is absent, which fails the when_version check
			// below and skips registration.
			friend.setWhenVersion(ai.metaData.getInt("when_version"));
			friend.setPackageName(packageName);

			friend.setVersionName(packageInfo.versionName);
			friend.setName(ai.loadLabel(context.getPackageManager()).toString());
			
			if(friend.getWhenVersion()>0&&friend.getAuthority()!=null)
			registerFriendTool(context, friend);
		}
	}
	
	/**
	 * Reads the stored list without pruning; when nothing is stored, getDefaultTools supplies the
	 * defaults and also writes them to the file.
	 */
	public static List getRegisterList(Context context) {
		List registerList = (List) FileObjectUtil.readObject(listPath(context, TOOL_REGISTER_LIST));

		if (registerList == null)
		{
			registerList= getDefaultTools(context);
		}
		
		return registerList;
	}
	
	/**
	 * Rebuilds the push list from server JSON in two passes: stored tools whose package appears in
	 * the array are updated in place, keeping their cancelled state, and then array entries not
	 * yet consumed become new PushIconTool objects.
	 */
	public static void updatePushTools(Context context, JSONArray pushlist) {
		
		if(pushlist != null)
		{
			// Every date field in the push JSON must match the pattern yyyy-MM-dd HH:mm, or
			// ParseException skips that entry.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			List latestPushTools = new ArrayList();
			
			//原来存储的push列表，由于取消或者下载安装，需要将相应信息填充至新的push列表
			List oldPushTools = getPushTools(context);
			
			if(oldPushTools != null)
			{
				// Stored tools whose package is absent from the new array are not copied into
				// latestPushTools, so they drop out of the saved list.
				for(ToolInfo info : (List<ToolInfo>) oldPushTools)
				{
					if(info instanceof PushIconTool)
					{
						PushIconTool tool = (PushIconTool)info;
						for(int i=0; i<pushlist.length();i++)
						{
							try {
								JSONObject json = pushlist.getJSONObject(i);
								System.out.println("The push list json is: "+json.toString());
								String pkgname = json.getString("pkg");
								if(pkgname.equals(tool.getPackageName()))
								{
									//根据最新的push列表修正 旧的push列表，不需将旧的删除
									//Cancel 状态需要由旧列表 继承
									
									if(json.has("clickCancel"))
										tool.setClickCancel(json.getBoolean("clickCancel"));
									
									if(json.has("end"))
										tool.setEnd(format.parse(json.getString("end")));
									if(json.has("start"))
										tool.setStart(format.parse(json.getString("start")));
									
									if(json.has("showEnd"))
										tool.setShowEnd(format.parse(json.getString("showEnd")));
									if(json.has("showStart"))
										tool.setShowStart(format.parse(json.getString("showStart")));
									
									if(json.has("share"))
									{
										tool.setShare(json.getBoolean("share"));
										if(json.has("shareContent"))
											tool.setShareContent(json.getString("shareContent"));
									}
									
									
									// title, imgUrl and webUrl are required; a missing one throws
									// JSONException and the whole entry is skipped.
									tool.setTitle(json.getString("title"));
									tool.setImageUrl(json.getString("imgUrl"));
									tool.setWebUrl(json.getString("webUrl"));
									
									//support direct download when icon clicked
									if(json.has("dl") && json.has("dlurl"))
									{
										tool.setDirectDownload(json.getBoolean("dl"));
										tool.setDownloadUrl(json.getString("dlurl"));
									}
									
									// The existing object is reused so its cancelled flag, which
									// the JSON never sets, carries over.
									latestPushTools.add(tool);
									
									//解析过的标志，将 pkg置空
									json.put("pkg", null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}catch (ParseException e) {
								e.printStackTrace();
							}
						}
						
					}
				}
			}
			
			//追加新的push图标
			for(int j=0;j<pushlist.length();j++)
			{
				try {
					JSONObject json = pushlist.getJSONObject(j);
					String pkgname = json.getString("pkg");
					if((pkgname)!=null)
					{
						PushIconTool pushtool = new PushIconTool();
						pushtool.setPackageName(pkgname);
						
						if(json.has("clickCancel"))
							pushtool.setClickCancel(json.getBoolean("clickCancel"));
						
						if(json.has("end"))
							pushtool.setEnd(format.parse(json.getString("end")));
						if(json.has("start"))
							pushtool.setStart(format.parse(json.getString("start")));
						
						if(json.has("showEnd"))
							pushtool.setShowEnd(format.parse(json.getString("showEnd")));
						if(json.has("showStart"))
							pushtool.setShowStart(format.parse(json.getString("showStart")));
						
						
						if(json.has("share"))
						{
							pushtool.setShare(json.getBoolean("share"));
							if(json.has("shareContent"))
								pushtool.setShareContent(json.getString("shareContent"));
						}
						
						pushtool.setTitle(json.getString("title"));
						pushtool.setImageUrl(json.getString("imgUrl"));
						pushtool.setWebUrl(json.getString("webUrl"));
						
						//support direct download when icon clicked
						if(json.has("dl") && json.has("dlurl"))
						{
							pushtool.setDirectDownload(json.getBoolean("dl"));
							pushtool.setDownloadUrl(json.getString("dlurl"));
						}
						
						latestPushTools.add(pushtool);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
			
			
			// The saved list holds icon-less clones; the objects in latestPushTools are not
			// modified.
			savePushToolsList(context, latestPushTools);
			
			
	       	NotifyPreferences notificationPrefs = new NotifyPreferences(context);		
	        //Modify the push update time

				notificationPrefs.updatePushTime();

			MobclickAgent.onEvent(context, "UpdatePush", "推送图标");
		}
		
	}
	
	/**
	 * Marks the first stored push tool of the given package as cancelled and writes the list back,
	 * so getToolsForDate hides it if it is click-cancel.
	 */
	public static void cancelPushTool(Context context, String packageName)
	{
		List pushlist = getPushTools(context);
		
		for(ToolInfo src : (List<ToolInfo>) pushlist)
		{
			if(!(src instanceof PushIconTool))
				continue;
			
			PushIconTool tool = (PushIconTool)src;
			
			
			if(tool.getPackageName().equals(packageName))
			{
				tool.setCancelled(true);
				break;
			}
		}
		
		savePushToolsList(context, pushlist);
		
	}
	
	
	/**
	 * Writes clones with their icon cleared, so the caller's list keeps its Drawables while the
	 * file stores none; every element must be a ToolInfo.
	 */
	public static synchronized void saveRegisterList(Context context, List list)
	{
		List saved = new ArrayList();
		
		for (Object src : list) {
			ToolInfo tool = (ToolInfo)src;
			Object copy = tool.clone();
			
			tool = (ToolInfo)copy;
			tool.setIcon(null);
			
			saved.add(tool);
		}
		FileObjectUtil.writeObject(saved, listPath(context, TOOL_REGISTER_LIST));
		
	}
	
	/**
	 * Trims the seven built-in tools by six from the end, leaving only the first (birthday), and
	 * writes that one-item list as the stored registry.
	 */
	public static List getDefaultTools(Context context) {
		List defaultList = new ArrayList();
		
		List list = getBuiltinTools(context);
		
		list.remove(list.size()-1);
		list.remove(list.size()-1);
		list.remove(list.size()-1);
		
		list.remove(list.size()-1);
		list.remove(list.size()-1);
		list.remove(list.size()-1);
		
		defaultList = list;
		
		FileObjectUtil.writeObject(defaultList, listPath(context, TOOL_REGISTER_LIST));
		return defaultList;
	}

	/**
	 * Removes the first friend tool with the given package from the stored list, writes it and
	 * logs the event; nothing happens when no list is stored.
	 */
	public static synchronized void unregisterTool(Context context, String packageName) {
		
		List list = (List) FileObjectUtil.readObject(listPath(context, TOOL_REGISTER_LIST));
		if(list!=null)
		{
			for (Object src : list) {
				if(src instanceof FriendToolInfo)
				{
					FriendToolInfo friend = (FriendToolInfo)src;
		
					if(friend.getPackageName().equals(packageName))
					{
						list.remove(friend);
						
						FileObjectUtil.writeObject(list, listPath(context, TOOL_REGISTER_LIST));
						MobclickAgent.onEvent(context, "ToolStatus", "unInstall " + friend.getName());
						
						// Returning right after the removal means the for-each never advances past
						// a modified list.
						return;
					}
				}
				
			}
		}
		
	}
	

	/**
	 * Same clone-and-clear scheme as saveRegisterList, but every element must be a PushIconTool or
	 * the cast fails.
	 */
	public static synchronized void savePushToolsList(Context context, List list) {
		System.out.println("The savePushToolsList");
		List saved = new ArrayList();
		
		for (Object src : list) {
			PushIconTool tool = (PushIconTool)src;
			PushIconTool copy = (PushIconTool) tool.clone();
			
			copy.setIcon((Drawable)null);
			
			saved.add(copy);
		}
		FileObjectUtil.writeObject(saved, listPath(context, TOOL_PUSH_LIST));
		
	}
	
	/**
	 * Loads the stored registry and prunes it: MyToolInfo entries that are not current built-ins
	 * are dropped, except the old almanac class name, which is renamed and kept, and friend tools
	 * whose package is no longer installed are dropped.
	 */
	public static List loadRegisterList(Context context) {
		PackageManager packageManager = context.getPackageManager();
		
		List list = (List) FileObjectUtil.readObject(listPath(context, TOOL_REGISTER_LIST));
		if(list==null)
		{
			System.out.println("The list is null");
			list = getDefaultTools(context);
		}
		else {
			List newList = new ArrayList();
			
		    for (Object src : list) {
		    	if(src instanceof MyToolInfo && !hasBuiltinTool(context, ((MyToolInfo)src).getMainActivity()))
		    	{
		    		if(((MyToolInfo)src).getMainActivity().equals(context.getPackageName()+".HuangliQuery"))//将旧的黄历类名改为现在的类名
		    		{
		    			((MyToolInfo)src).setMainActivity("com.sollerix.huangli.activity.HuangLiQuery");
		    			newList.add(src);
		    		}

		    		continue;
		    	}
		    	if(src instanceof FriendToolInfo)
			    {
					FriendToolInfo friend = (FriendToolInfo)src;
		
					try {
						// getPackageGids throws NameNotFoundException for a package that is not
						// installed; that entry is then left out of newList.
						packageManager.getPackageGids(friend.getPackageName());
						newList.add(src);
					} catch (NameNotFoundException e) {
					}	
			    }else{
			    	newList.add(src);
			    }
			}
		    
		    // The pruned list is saved only when something was dropped; a rename alone keeps the
		    // sizes equal and is not written back.
		    if(list.size()>newList.size())
		    {
	    		list = newList;
	    		saveRegisterList(context, newList);
		    }
		  	
		}
		return list;
	}
	
	/**
	 * Checks the stored registry for a friend package name or a built-in main activity name equal
	 * to name; the one hard-coded package name at the end counts as installed even when not
	 * registered.
	 */
	public static boolean isToolInstalled(Context context, String name)
	{
		List list = getRegisterList(context);

		for (Object src : list) {
			if(src instanceof FriendToolInfo)
			{
				if(name.equals(((FriendToolInfo)src).getPackageName()))
				{
				return true;
				}
			}else if(src instanceof MyToolInfo){
				System.out.println("The main activity is: "+((MyToolInfo)src).getMainActivity()+", "+name+", "+name.equals(((MyToolInfo)src).getMainActivity()));
				if(name.equals(((MyToolInfo)src).getMainActivity()))
			        	return true;
			}
		}
		return name.equals("com.sollerix.ad.jingpintuijian");
	}
	
	/**
	 * Returns an icon for a url from the disk cache, or downloads it and caches it when the cache
	 * misses and the url is non-empty; returns null if both fail.
	 */
	public static Drawable loadIconDrawable(Context context, String url) {
		//从本地提取圖標
    		Drawable icondrawable = null;
    		Bitmap b = null;
    		BitmapDiskCache cache = new BitmapDiskCache();
    		b = cache.readCachedBitmap(url);
    		if(b==null)
    		{
	        	if(url!=null&&!url.equals(""))
	        	{
	 				BitmapDiskCache bfc = new BitmapDiskCache();
	 				b = bfc.downloadBitmap(context, url);
	        	}
	        	//保存到本地
	        	if(b!=null){
	        		cache.cacheBitmap(b, url);
	        	}
    		}
        	if(b!=null)
        	{
        		// Marking the bitmap as 240 dpi makes the drawable scale it to the screen density;
        		// on a 480 dpi screen a 100 px bitmap is drawn at 200 px.
        		b.setDensity(240);
        		icondrawable = new BitmapDrawable(b);
        		((BitmapDrawable)icondrawable).setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
        	}
        	
        return icondrawable;
	}

	/**
	 * Returns the stored push list as written by savePushToolsList; callers treat null as no
	 * stored list.
	 */
	public static List getPushTools(Context context) {
		List registerList = (List) FileObjectUtil.readObject(listPath(context, TOOL_PUSH_LIST));

		return registerList;
	}

	/**
	 * Returns the package's launcher intent, which is null when the package has no launchable
	 * activity.
	 */
	public static Intent getLaunchIntent(Context context, String packageName) {
		
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		
		return intent;
	}

	/**
	 * Loads the pruned registry and attaches icons: built-ins resolve their icon name in this
	 * app's drawables, falling back to the default icon, and friend tools use their own package's
	 * app_icon drawable, which may be null.
	 */
	public static List loadToolIcons(Context context) {
		List icons = ToolManager.loadRegisterList(context);

		context.getPackageManager();

        for (Object icon : icons) {
        	if(icon instanceof MyToolInfo)
        	{
        		MyToolInfo t = (MyToolInfo)icon;
        		if(t.getIconName()==null)
        			t.setIcon(context.getResources().getDrawable(R.drawable.tool_icon_default));
        		else {
					int resid=context.getResources().getIdentifier(t.getIconName(), "drawable", context.getPackageName());
					if(resid!=0)
						t.setIcon(context.getResources().getDrawable(resid));
					else
						t.setIcon(context.getResources().getDrawable(R.drawable.tool_icon_default));
				}
        	}else if (icon instanceof FriendToolInfo) {
        		FriendToolInfo t = (FriendToolInfo)icon;
            	t.setIcon(getDrawableByName(context, "app_icon", t.getPackageName()));
			}
		}
		return icons;
		
	}

	/**
	 * Registers the calendar-management tool once the account has more than one calendar; it does
	 * nothing if the tool is already registered or there are one or zero calendars.
	 */
	public static void installMultiCalendarTool(Context context) {
		if(isToolInstalled(context, context.getPackageName() + ".MultiCalendar"))return;
		int calendar_count = new ScheduleDao(context).getAllCalendars().size();
		if (calendar_count <= 1) return;
		List list = loadRegisterList(context);
		List builtinlist = getBuiltinTools(context);
		for(Object tool : builtinlist)
		{
			MyToolInfo mytool = (MyToolInfo)tool;
			
			if(mytool.getMainActivity().equals(context.getPackageName() + ".MultiCalendar"))
			{
				// The built-in entry is appended to the pruned list and saved, and the user is
				// told by a toast.
				list.add(mytool);
				saveRegisterList(context, list);
	    		Toast.makeText(context, "检测到您的账号有多个日历，已为您安装“日历管理”插件！", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
	
	/**
	 * True when name equals the main activity of one of the built-in tools.
	 */
	private static boolean hasBuiltinTool(Context context, String name)
	{
		List builtinlist = getBuiltinTools(context);
		for(Object tool : builtinlist)
		{
			MyToolInfo mytool = (MyToolInfo)tool;
			
			if(mytool.getMainActivity().equals(name))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Registers the to-do tool if it is not already present, shows a toast, and then requests a
	 * sync.
	 */
	public static void installNoteTool(Context context) {
		if(isToolInstalled(context, context.getPackageName() + ".NoteList"))return;
		List list = loadRegisterList(context);
		List builtinlist = getBuiltinTools(context);
		for(Object tool : builtinlist)
		{
			MyToolInfo mytool = (MyToolInfo)tool;
			
			if(mytool.getMainActivity().equals(context.getPackageName() + ".NoteList"))
			{
				list.add(mytool);
				saveRegisterList(context, list);
	    		Toast.makeText(context, "已为您安装“待办”插件！", Toast.LENGTH_LONG).show();
	    		new com.gallavio.sync.adapter.SyncScheduler(context).requestSync(false, false, true, false, false);
				break;
			}
		}
		
	}
	
	/**
	 * True when the package manager knows the package; NameNotFoundException is logged and yields
	 * false.
	 */
	private static boolean isPackageInstalled(Context context, String packageName)
	{
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo!=null;
	}
	
	/**
	 * 获取所有工具（包括内置工具和互联网工具）
	 */
	public static ArrayList getAllTools(Context c){
		// Built-in tools followed by the tools read from the local tool-list file, with no
		// deduplication.
		ArrayList orig=new ArrayList();
		orig.addAll(ToolManager.getBuiltinTools(c));
		orig.addAll(ToolManager.loadInternetTools(c));
		return orig;
	}
	
	//获取互联网工具列表
	public static ArrayList loadInternetTools(Context c) {
		ArrayList list = new ArrayList();
		String json = "";
		try {
			FileInputStream is = c.openFileInput("toolList.thm");
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line = "";
			while((line=br.readLine())!=null){
				json += line;
			}
			
			br.close();
			isr.close();
			is.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(json.length()>0){
			try {
				JSONObject jsonObject = new JSONObject(json);
				int iCount = jsonObject.getInt("count");
				// count only gates parsing; the number of entries comes from the array length.
				if(iCount>0){
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					int count = jsonArray.length();
					for (int i = 0; i < count; i++) {
						// Every field is required, so a missing one throws and stops the loop, but
						// entries parsed before it stay in the returned list.
						JSONObject json0 = jsonArray.getJSONObject(i);
						InternetToolInfo info = new InternetToolInfo();
						info.setName(json0.getString("name"));
						info.setVersion(json0.getString("version"));
						info.setSize(json0.getString("size"));
						info.setAuthor(json0.getString("author"));
						info.setDescription(json0.getString("description"));
						info.setPackageName(json0.getString("packagename"));
						info.setFileUrl(json0.getString("fileurl"));
						info.setThumb(json0.getString("thumb"));
						list.add(info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**旧插件提醒更版本**/
	public static void showOldPluginNotification(Context mContext) {
		NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

    	Intent plugin = new Intent(mContext, CalendarTool.class);
		PendingIntent pendingPluginIntent = PendingIntent.getActivity(mContext, 0, plugin, 0);

		Notification notification = new Notification(
				R.drawable.notification_icon,				//指定这个通知的图标
				mContext.getString(R.string.appversionwarning),	//指定这个通知在状态栏上滚动显示的内容
				System.currentTimeMillis()					//表示通知被创建的时间
				);
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.setLatestEventInfo(
				mContext, 
				mContext.getString(R.string.appversionwarning),
				"插件版本过低，点击更新",
				pendingPluginIntent);

		notification.vibrate = new long[]{100, 250, 100, 500};

        Calendar calendar = Calendar.getInstance();
        int nt = calendar.get(Calendar.HOUR)*60+calendar.get(Calendar.MINUTE);
		mNotificationManager.notify(nt, notification);
  	}
}
