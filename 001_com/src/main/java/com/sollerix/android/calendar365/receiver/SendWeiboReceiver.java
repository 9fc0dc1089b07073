/*
 * Routes a share broadcast to one of two posting activities, chosen by an int in EXTRA_SUBJECT. It
 * passes on the text, an image path and follow=false as extras.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollerix.android.calendar365.util.QQWeiboPost;
import com.sollerix.android.calendar365.util.SinaWeiboPost;

public class SendWeiboReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null){
			// A missing key reads as 0, which, like any value but 1 or 2, starts nothing.
			int title = extras.getInt(Intent.EXTRA_SUBJECT);
			switch(title){
			case 1:   //Sina weibo
				shareToSinaWeibo(context, extras);
				break;
			case 2:   //QQ weibo
				shareToQQWeibo(context, extras);
				break;
			}
		}
	}

	private void shareToSinaWeibo(Context context, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(context,SinaWeiboPost.class);
		intent.putExtra("content", extras.getString(Intent.EXTRA_TEXT));
		// EXTRA_STREAM is read as a String, not a Uri, so only a string extra arrives as img.
		intent.putExtra("img", extras.getString(Intent.EXTRA_STREAM));
		intent.putExtra("follow", false);
		// NEW_TASK is needed to start an activity from a receiver context; with MULTIPLE_TASK a
		// new task is opened each time instead of reusing one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		context.startActivity(intent);
	}

	private void shareToQQWeibo(Context context, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(context,QQWeiboPost.class);
		intent.putExtra("content", extras.getString(Intent.EXTRA_TEXT));
		intent.putExtra("img", extras.getString(Intent.EXTRA_STREAM));
		intent.putExtra("follow", false);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		context.startActivity(intent);
	}

}
