package com.sollerix.huangli.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.sollerix.android.calendar365.R;

/**
 * 每日黄历分享的目标：新浪微博（1）或腾讯微博（2），列表每行可勾选。
 */
public class HuangLiShare extends Activity {
	int[] icons = { R.drawable.huangli_xinlang, R.drawable.huangli_tengxun, R.drawable.huangli_weixin };
	boolean checked = false;
	int shareTarget = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ListView list = new ListView(this);
		list.setCacheColorHint(0);
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new ShareAdapter(this, this));
		setContentView(list);
	}
}
