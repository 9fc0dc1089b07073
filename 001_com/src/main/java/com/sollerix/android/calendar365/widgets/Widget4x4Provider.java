package com.sollerix.android.calendar365.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.CalendarInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * The 4x4 home-screen widget (xml/widget_4x4): today's date and today's schedules and to-dos as
 * InstanceQuery reads them. The app broadcasts com.android.UPDATE_WIDGET after each schedule and
 * note change, and the instance table announces its changes (a deleted schedule) with
 * when.action.instance.update; both redraw every widget. A tap opens CalendarMain.
 */
public class Widget4x4Provider extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		if ("com.android.UPDATE_WIDGET".equals(action) || "when.action.instance.update".equals(action)) {
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			int[] ids = manager.getAppWidgetIds(new ComponentName(context, Widget4x4Provider.class));
			if (ids != null && ids.length > 0)
				onUpdate(context, manager, ids);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4x4_layout);
		views.setTextViewText(R.id.widget_date, new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()));
		views.removeAllViews(R.id.widget_list);
		List instances = new InstanceQuery(context).getDayInstances(today);
		if (instances.isEmpty())
			views.addView(R.id.widget_list, new RemoteViews(context.getPackageName(), R.layout.widget_4x4_no_content_layout));
		for (int i = 0; i < instances.size(); i++) {
			CalendarInfo instance = (CalendarInfo) instances.get(i);
			// The time column ("yyyy-MM-dd HH:mm", a to-do's with its label after it) without the date
			String time = instance.getSummary();
			RemoteViews item = new RemoteViews(context.getPackageName(), R.layout.widget_4x4_day_item_layout);
			item.setTextViewText(R.id.widget_item_time, time.substring(time.indexOf(' ') + 1));
			item.setTextViewText(R.id.widget_item_content, instance.getName());
			views.addView(R.id.widget_list, item);
		}
		Intent open = new Intent(context, CalendarMain.class);
		views.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, 0, open, 0));
		manager.updateAppWidget(appWidgetIds, views);
	}
}
