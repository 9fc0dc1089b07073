/*
 * ContextCallback that hands the Context it receives in onAttach straight to
 * QQWeiboPost.checkLogin and does nothing else.
 */
package com.sollerix.android.calendar365;

import android.content.Context;

import com.sollerix.android.calendar365.util.QQWeiboPost;

class QQWeiboPostCallback implements ContextCallback {
	final CalendarAccountManagerBefore before;

	QQWeiboPostCallback(CalendarAccountManagerBefore before) {
		this.before = before;
	}

	@Override
	public void onAttach(Context context) {
		QQWeiboPost.checkLogin(context);
	}
}
