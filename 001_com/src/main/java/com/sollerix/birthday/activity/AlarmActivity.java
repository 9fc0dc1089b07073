package com.sollerix.birthday.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.logic.DaysUntilBirthday;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.view.dialog.CountdownDialog;

import java.util.Calendar;

/**
 * 生日倒计时：显示距离 extra "birthdayId" 的生日还有几天，关闭对话框即结束。
 */
public class AlarmActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Birthday birthday = BirthdayAlarmScheduler.getInstance(this).getBirthday(
				getIntent().getLongExtra("birthdayId", 0));
		if (birthday == null) {
			finish();
			return;
		}
		int days = new DaysUntilBirthday(Calendar.getInstance(), birthday).daysUntil();
		CountdownDialog dialog = new CountdownDialog(this);
		dialog.setListener(new AlarmFinishListener(this));
		dialog.showNumber(days);
		dialog.showMessage(birthday.getName(), days);
		dialog.show();
	}
}
