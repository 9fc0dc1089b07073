/*
 * Shows the almanac entry for one day picked from the 吉日 search results. onCreate reads the date
 * from the shared preferences, looks up its AlmanacData, fills the heading with the solar and
 * lunar date, and wires the share, back and 吉日 buttons to listener classes that each receive this
 * activity. The 宜忌 list gets an adapter only when data was found.
 */
package com.sollerix.huangli.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.huangli.data.AlmanacSearch;
import com.sollerix.huangli.data.AlmanacData;

import java.util.Calendar;

/**
 * 吉日查询结果中某一天的宜忌。日期由ResultItemClickListener写入SharedPreferences "data"
 * （year、month从1开始、day）。
 */
public class HuangLiDetail extends Activity {
	AlmanacData almanac;
	int year;
	// 从1开始
	int month;
	int day;
	Drawable savedBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.huangli_detail);

		SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
		year = preferences.getInt("year", 0);
		month = preferences.getInt("month", 0);
		day = preferences.getInt("day", 0);
		// Packs the date as yyyymmdd: 2015, 10 and 1 give 20151001. Missing keys default to 0,
		// which packs to 0.
		almanac = new AlmanacSearch().search(year * 10000 + month * 100 + day, this);

		Calendar calendar = Calendar.getInstance();
		// Calendar months start at 0, hence month - 1. Only the date fields are set; the time of
		// day stays at now.
		calendar.set(year, month - 1, day);
		((TextView) findViewById(R.id.huangli_detail_today_date)).setText(year + "年" + month + "月" + day + "日");
		((TextView) findViewById(R.id.huangli_detail_today_lunarday)).setText(new LunarDate(calendar).getChineseDate());

		// One touch listener instance serves all three buttons.
		View.OnTouchListener touchListener = new DetailTouchListener(this);
		Button shareButton = (Button) findViewById(R.id.share_bt);
		shareButton.setOnClickListener(new DetailShareClickListener(this));
		shareButton.setOnTouchListener(touchListener);
		Button closeButton = (Button) findViewById(R.id.back_bt);
		closeButton.setOnClickListener(new DetailCloseClickListener(this));
		closeButton.setOnTouchListener(touchListener);
		Button jiriButton = (Button) findViewById(R.id.jiri_button);
		jiriButton.setOnClickListener(new DetailButtonClickListener(this));
		jiriButton.setOnTouchListener(touchListener);

		ListView list = (ListView) findViewById(R.id.huangli_detail_List);
		// 没有黄历数据库时没有宜忌可显示
		if (almanac != null) {
			list.setAdapter(new DetailAdapter(this, this));
		}
	}

	// 标签页：1 黄历，2 吉日。回到吉日即关闭详情，回到查询结果列表
	void selectTab(int index) {
		// Index 1 leaves the screen open, because this screen already shows the 黄历.
		if (index == 2) {
			finish();
		}
	}
}
