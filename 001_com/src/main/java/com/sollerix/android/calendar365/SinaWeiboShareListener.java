/*
 * ContextCallback whose onAttach calls SinaWeiboPost.followWeibo with the context it is handed.
 * LoginTask invokes such callbacks after a successful login, and the stored owner is not used.
 */
package com.sollerix.android.calendar365;

import android.content.Context;

import com.sollerix.android.calendar365.util.SinaWeiboPost;

class SinaWeiboShareListener implements ContextCallback {
	final CalendarAccountManagerBefore owner;
 
	SinaWeiboShareListener(CalendarAccountManagerBefore calendarAccountManagerBefore) {
		owner = calendarAccountManagerBefore;
	}

	@Override
	public void onAttach(Context context) {
		SinaWeiboPost.followWeibo(context);
	}
}
