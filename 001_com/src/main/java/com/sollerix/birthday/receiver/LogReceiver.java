/*
 * On the logout action it clears the scheduler's stored data and then deletes three named cache
 * files through BirthdayFileUtils; any other action is ignored.
 */
package com.sollerix.birthday.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.util.BirthdayFileUtils;

public class LogReceiver extends BroadcastReceiver {

	private BirthdayAlarmScheduler birthdayManager;
	@Override
	public void onReceive(Context context, Intent intent) {
		birthdayManager = BirthdayAlarmScheduler.getInstance(context);
		String action = intent.getAction();
		if (action.equals("when.action.after.logout")) {
			birthdayManager.clearAll();
			BirthdayFileUtils.deleteFile("sinaWeiboFriends.cache");
			BirthdayFileUtils.deleteFile("qqWeiboFriends.cache");
			BirthdayFileUtils.deleteFile("blessingTemplate.cache");
		}
	}

}
