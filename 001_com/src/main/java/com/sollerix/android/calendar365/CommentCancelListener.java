/*
 * Closes the comment screen with RESULT_CANCELED and no result Intent, so no text is handed back.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.view.View;

class CommentCancelListener implements View.OnClickListener {
	final CalendarScheduleComment comment;
	
	public CommentCancelListener(CalendarScheduleComment cmt) {
		this.comment = cmt;
	}
	
	public void onClick(View v) {
		comment.setResult(Activity.RESULT_CANCELED);
		comment.finish();
	}
}
