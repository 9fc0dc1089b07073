/*
 * Holds only three share icons, a checked flag and a target number; it has no lifecycle methods or
 * layout.
 */
package com.sollerix.huangli.activity;

import android.app.Activity;

import com.sollerix.android.calendar365.R;

/**
 * 每日黄历分享的目标：新浪微博（1）或腾讯微博（2），ShareAdapter 的每行可勾选；代码中没有启动它的地方。
 */
public class HuangLiShare extends Activity {
	int[] icons = { R.drawable.huangli_xinlang, R.drawable.huangli_tengxun, R.drawable.huangli_weixin };
	boolean checked = false;
	int shareTarget = 0;
}
