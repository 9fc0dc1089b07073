package com.sollerix.birthday.activity;

import android.app.Activity;

/**
 * 生日倒计时页，AlarmFinishListener 关闭倒计时对话框时结束它；代码中没有启动它的地方。
 */
public class AlarmActivity extends Activity {
}
