/*
 * Builds today's almanac panel as a Dialog over this untitled activity. It packs today as
 * yyyymmdd, looks up its AlmanacData, fills in the date and lunar date, shows the reminder switch
 * image from HuangLiCache, and attaches click and cancel listeners that each receive this
 * activity. onDestroy dismisses the dialog if it is still showing.
 */
package com.sollerix.huangli.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.huangli.data.AlmanacData;
import com.sollerix.huangli.data.AlmanacSearch;
import com.sollerix.huangli.data.HuangLiCache;

import java.util.Calendar;

/**
 * 每天解锁后弹出的今日黄历面板：今天的宜忌，打开日历的按钮和每日提醒的开关。取消面板即关闭本页。
 */
public class HuangliAlert extends Activity {
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH starts at 0, hence + 1, so 1 Oct 2015 gives 20151001, the packed form
		// AlmanacSearch.search is given.
		int date = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
				+ calendar.get(Calendar.DATE);
		AlmanacData almanac = new AlmanacSearch().search(date, this);

		View view = LayoutInflater.from(this).inflate(R.layout.huangli_alert_layout, null);
		((TextView) view.findViewById(R.id.huangli_today_date)).setText(calendar.get(Calendar.YEAR) + "年"
				+ (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日  "
				+ new LunarDate(calendar).getChineseDate());
		// Without almanac data, the 宜 and 忌 texts keep whatever the layout sets.
		if (almanac != null) {
			((TextView) view.findViewById(R.id.huangli_yi_text)).setText(almanac.getSuitable());
			((TextView) view.findViewById(R.id.huangli_ji_text)).setText(almanac.getAvoid());
		}

		HuangLiCache cache = new HuangLiCache(this);
		View switchLayout = view.findViewById(R.id.switch_layout);
		((ImageView) switchLayout.findViewById(R.id.static_image))
				.setImageResource(cache.isEnabled() ? R.drawable.switch_on : R.drawable.switch_off);
		switchLayout.setOnClickListener(new ToggleClickListener(this, cache));
		view.findViewById(R.id.huangli_button).setOnClickListener(new AlertCalendarClickListener(this));

		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// A touch outside the panel cancels it, which runs AlertCancelListener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new AlertCancelListener(this));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
